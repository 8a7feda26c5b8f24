/*
 * Tests of the sign-in screen against seed accounts seed02 and seed03, both with password 123123,
 * whose nicknames are checked after sign-in. One test checks that a wrong password is refused. One
 * checks that a relaunch signs the device in automatically. The third opens the quick-account path
 * by tapping the logo more than five times, then checks that the device cannot make a second such
 * account.
 */
package com.quadelia.core.Activity.User.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CSignInActivityTest {

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneOpensTheMainScreen() throws Exception {
        AppHost host = AppHost.start();
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.sign_in_id_edit_text)).setText("seed02");
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit_text)).setText("wrong1");
        host.tap(signIn.findViewById(R.id.sign_in_login_button));
        // The refusal comes from the server, so the toast is polled.
        assertTrue(host.waitFor(() -> "아이디 및 비밀번호를 확인해주세요.".equals(ShadowToast.getTextOfLatestToast())));
        // After a refusal, the sign-in screen must still be on top.
        assertTrue(host.top() instanceof CSignInActivity);

        host.signIn("seed02", "123123");
        // The nickname is read from the CMemberFileStory singleton, which signing in fills.
        assertEquals("바다", CMemberFileStory.getInstance().getNickName());
    }

    @Test
    public void theDeviceSignsInByItselfAtTheNextStart() throws Exception {
        AppHost host = AppHost.start();
        host.signIn("seed03", "123123");
        // The main screen is finished and 300 ms are run, so that the relaunch starts from an
        // empty task.
        host.top().finish();
        host.run(300);

        // the next start finds the member by the device id alone
        CMemberFileStory.getInstance().setNickName("");
        // The intent is the launcher intent from the package manager, as a real app start would
        // use.
        host.launch(launcherIntent());
        assertTrue(host.waitFor(() -> host.top() instanceof CMainActivity));
        assertEquals("별빛", CMemberFileStory.getInstance().getNickName());
    }

    @Test
    public void moreThanFiveLogoTapsThenSignUpMakesAQuickAccount() throws Exception {
        AppHost host = AppHost.start();
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        // Six clicks, more than five, are sent straight through performClick on the logo view.
        for (int i = 0; i < 6; i++) signIn.findViewById(R.id.sign_in_auto_login_image_view).performClick();
        host.tap(signIn.findViewById(R.id.sign_in_sign_up_button));

        assertTrue(host.waitFor(() -> host.top() instanceof CMainActivity));
        // The quick account gets an all-digit user id and a non-empty nickname.
        assertTrue(CMemberFileStory.getInstance().getUserID().matches("[0-9]+"));
        assertTrue(CMemberFileStory.getInstance().getNickName().length() > 0);

        // the device has its quick account already, so a second one is refused and the user is told
        CMemberFragmentTest.logout(host, (CMainActivity) host.top());
        CSignInActivity again = host.waitForActivity(CSignInActivity.class);
        for (int i = 0; i < 6; i++) again.findViewById(R.id.sign_in_auto_login_image_view).performClick();
        host.tap(again.findViewById(R.id.sign_in_sign_up_button));
        // The second quick account on the same device is answered with the generic server-error
        // toast.
        assertTrue(host.waitFor(() -> "서버 오류 발생".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * launcherIntent builds the launcher intent for the test application's own package.
     */
    private static android.content.Intent launcherIntent() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
