/*
 * One end-to-end test of password recovery. An account with a random id and phone is created
 * directly through CSignUpConnect. The password search on the sign-in screen is then driven
 * through phone verification to the change-password screen, and the new password is used to sign
 * in. The SMS code is read as the last six characters of the first log line under the
 * PhoneAuthProvider tag.
 */
package com.quadelia.core.Activity.User.PasswordSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.User.PasswordChange.CPasswordChangeActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CPasswordSearchActivityTest {

    @Test
    public void aVerifiedPhoneLetsTheMemberSetANewPasswordAndSignInWithIt() throws Exception {
        AppHost host = AppHost.start();
        // The id is "p" plus the first 9 hex characters of a dashless UUID, 10 characters in all,
        // so each run signs up a new account.
        String id = "p" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
        // A one-element array lets the anonymous delegate set the flag, since the local it
        // captures must be effectively final.
        boolean[] made = new boolean[1];
        CSignUpConnect.create(new ISignUpConnectDelegate() {
            public void didFinishSignUpResult() { made[0] = true; }
            public void didFinishSignUpIDOverlap() { }
            public void didFinishSignUpError() { }
        }).requestUserSignUp("app01", id, "first123", "1077778888", "other-device", "");
        // The search flow needs the account to exist, so the test waits for the server's
        // confirming callback.
        assertTrue(host.waitFor(() -> made[0]));

        host.tap(host.waitForActivity(CSignInActivity.class).findViewById(R.id.sign_in_password_search_button));
        CPasswordSearchActivity search = host.waitForActivity(CPasswordSearchActivity.class);
        ((EditText) search.findViewById(R.id.password_search_id_edit_text)).setText(id);
        host.tap(search.findViewById(R.id.password_search_confirm_button));
        // Confirming before the phone is verified is refused at once, with no waitFor.
        assertEquals("휴대폰 인증을 받지 못했습니다.", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.password_search_phone_send_edit_text)).setText("1077778888");
        host.tap(search.findViewById(R.id.password_search_phone_send_button));
        // The test polls until the phone auth provider has logged, because the code arrives
        // asynchronously after the send button.
        assertTrue(host.waitFor(() -> !ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty()));
        String log = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
        ((EditText) search.findViewById(R.id.password_secret_send_edit_text)).setText(log.substring(log.length() - 6));
        host.tap(search.findViewById(R.id.password_secret_send_button));
        assertTrue(host.waitFor(() -> "인증이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast())));
        // The same confirm button that was refused earlier now leads on, because the phone has
        // been verified.
        host.tap(search.findViewById(R.id.password_search_confirm_button));

        CPasswordChangeActivity change = host.waitForActivity(CPasswordChangeActivity.class);
        ((EditText) change.findViewById(R.id.password_change_password_edit_text)).setText("new456");
        host.tap(change.findViewById(R.id.password_change_confirm_button));
        // The change reaches the server, so the success toast is awaited before returning to
        // sign-in.
        assertTrue(host.waitFor(() -> "성공적으로 변경이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast())));

        // the new password signs in (this member has no profile yet, so the app asks for it)
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.sign_in_id_edit_text)).setText(id);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit_text)).setText("new456");
        host.tap(signIn.findViewById(R.id.sign_in_login_button));
        // The texts of the dialog's whole view tree are joined with toString, so a substring match
        // finds the phrase in any of its views.
        assertTrue(host.waitFor(() -> host.dialog() != null
                && AppHost.texts(host.dialog().getWindow().getDecorView()).toString().contains("추가 정보가 필요합니다")));
    }
}
