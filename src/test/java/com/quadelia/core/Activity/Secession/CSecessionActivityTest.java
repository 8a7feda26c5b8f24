/*
 * Drives two ways a member leaves the app on a simulated device. Logging out returns to the
 * sign-in screen and clears the stored login flag. Withdrawing is refused until the agreement box
 * is ticked, and afterwards a fresh launch lands on sign-in. Each test starts its own AppHost and
 * creates a quick-signup member with the story info tests' newMember helper.
 */
package com.quadelia.core.Activity.Secession;

import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.newMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CSecessionActivityTest {

    @Test
    public void logOutFromTheDrawerReturnsToSignIn() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        // The drawer's setting button is tapped without opening the drawer first. Only the notice
        // dialog's confirm carries the logout out.
        host.tap(main.findViewById(R.id.view_setting_12_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));

        assertTrue(host.waitFor(() -> host.top() instanceof CSignInActivity));
        // The main screen must also be finishing or destroyed, so the signed-in screen is not left
        // under the sign-in screen.
        assertTrue(host.waitFor(() -> main.isFinishing() || main.isDestroyed()));
        assertEquals(false, CMemberFileStory.getInstance().isLogin());
    }

    @Test
    public void withdrawalNeedsTheAgreementThenEndsTheMembership() throws Exception {
        AppHost host = AppHost.start();
        host.tap(newMember(host).findViewById(R.id.view_setting_11_button));
        CSecessionActivity secession = host.waitForActivity(CSecessionActivity.class);
        // Confirming before the check image button has been tapped must be refused with a toast.
        host.tap(secession.findViewById(R.id.activity_secession_confirm_button));
        assertEquals("동의 하지 않았습니다.", ShadowToast.getTextOfLatestToast());

        host.tap(secession.findViewById(R.id.activity_secession_check_image_button));
        host.tap(secession.findViewById(R.id.activity_secession_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        // host.dialog() can be null while the withdrawal request is still running, so the null
        // check comes before reading the dialog's texts.
        assertTrue(host.waitFor(() -> host.dialog() != null
                && AppHost.texts(host.dialog().getWindow().getDecorView()).contains("썸타기을(를) 사용해주셔서 감사합니다.")));
        // (its button ends the process, as on a device, so it is not tapped here)

        // started again, the app on this device finds no member and asks to sign in
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A launch through the package's launch intent acts as the app restarting. The member
        // store must no longer hold a member, so the start screen has to be sign-in.
        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(host.waitFor(() -> host.top() instanceof CSignInActivity));
    }
}
