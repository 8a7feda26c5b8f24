/*
 * Checks how the app compares its installed version name with the server's version. The first two
 * tests sign in, open the settings drawer and read the version row. A matching version is labelled
 * latest and a tap shows a toast; an older one is offered the update and a tap shows no toast. The
 * third test answers the intro's version check directly with a newer, forced version and checks
 * that the app closes before sign-in.
 */
package com.quadelia.core.HttpConnect.Version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Intro.CIntroActivity;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;
import com.quadelia.core.View.Setting.CSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CVersionConnectTest {

    @Test
    public void theAppMatchingTheServersVersionIsTheLatest() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = host.signIn("seed06", "123123");
        host.tap(main.findViewById(R.id.main_menu_image_button));
        CSettingView setting = main.findViewById(R.id.main_setting_view);
        // The row's texts are its label, the installed version name and the status word.
        assertEquals(List.of("버전정보", "1.0.7", "최신버전"), AppHost.texts(setting.findViewById(R.id.view_setting_10_button)));
        host.tap(setting.findViewById(R.id.view_setting_10_button));
        assertEquals("최신 버전입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndStillStarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The version name is set on the shadow package info before the host starts, so the app
        // reads this value rather than the build's own.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.10-beta"; // older part by part, and with a suffix
        AppHost host = AppHost.start();
        CMainActivity main = host.signIn("seed06", "123123");
        host.tap(main.findViewById(R.id.main_menu_image_button));
        CSettingView setting = main.findViewById(R.id.main_setting_view);
        assertEquals(List.of("버전정보", "0.9.10-beta", "업데이트"), AppHost.texts(setting.findViewById(R.id.view_setting_10_button)));
        // Counting toasts before the tap shows that the tap adds none, unlike the case where the
        // app is up to date.
        int toasts = ShadowToast.shownToastCount();
        host.tap(setting.findViewById(R.id.view_setting_10_button));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aForcedUpdateToANewerVersionIsAnnouncedAndClosesTheApp() throws Exception {
        AppHost host = AppHost.launchApp();
        CIntroActivity intro = host.waitForActivity(CIntroActivity.class);
        // the server's answer to the intro's version check: 1.0.8, forced
        intro.didFinishVersionInfo(true, "", "1.0.8");
        // Gives the intro time to handle the answer and show its notice dialog.
        host.run(200);
        // Texts are gathered from the dialog's whole decor view, so the check does not depend on
        // which view holds the message.
        assertTrue(AppHost.texts(host.dialog().getWindow().getDecorView()).contains("새로운 버전이 있습니다.\n업데이트 후 이용해 주시기 바랍니다."));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(intro.isFinishing());
        // Checks that no sign-in activity is among those the host recorded as launched, so the app
        // stopped at the intro.
        assertTrue(host.launched.stream().noneMatch(a -> a instanceof CSignInActivity));
    }
}
