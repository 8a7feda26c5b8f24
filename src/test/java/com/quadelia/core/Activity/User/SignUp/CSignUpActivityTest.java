/*
 * The full sign-up flow. CSignUpActivity is opened from the sign-in screen, and the id characters,
 * the wrong and the right SMS code and the terms are each validated. Back on the sign-in screen,
 * the notice leads to CRegisterActivity, where the profile is filled in. Finally the test logs out
 * and signs in again to check that the greeting was stored on the server. smsCode and type are
 * small helpers used all through the flow.
 */
package com.quadelia.core.Activity.User.SignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest;
import com.quadelia.core.Activity.User.Register.CRegisterActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CSignUpActivityTest {

    /** The SMS code the firebase-auth stand-in "sent". */
    static String smsCode() {
        // smsCode stays null until a PhoneAuthProvider log exists.
        String code = null;
        // The loop keeps overwriting, so the result is the last six characters of the most recent
        // log line, the latest code sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            code = item.msg.substring(item.msg.length() - 6);
        }
        return code;
    }

    /**
     * type casts the found view to EditText, so it only works for ids of text fields.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpWithTheSmsCodeThenCompleteTheProfileAndReachTheMainScreen() throws Exception {
        AppHost host = AppHost.start();
        String id = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
        host.tap(host.waitForActivity(CSignInActivity.class).findViewById(R.id.sign_in_sign_up_button));

        CSignUpActivity signUp = host.waitForActivity(CSignUpActivity.class);
        // The "!" makes the id invalid, and the refusal comes before any phone verification.
        type(signUp, R.id.sign_up_id_edit_text, "ab!cd");
        type(signUp, R.id.sign_up_password_edit_text, "abc123");
        host.tap(signUp.findViewById(R.id.sign_up_register_confirm_button));
        assertEquals("특수 문자가 없어야 합니다.", ShadowToast.getTextOfLatestToast());

        type(signUp, R.id.sign_up_id_edit_text, id);
        type(signUp, R.id.sign_up_phone_send_edit_text, "1012345678");
        host.tap(signUp.findViewById(R.id.sign_up_phone_send_button));
        assertTrue(host.waitFor(() -> smsCode() != null));
        // The wrong code is chosen so it can never equal the real one: "111111" if the real code
        // is "000000", otherwise "000000".
        type(signUp, R.id.sign_up_secret_send_edit_text, "000000".equals(smsCode()) ? "111111" : "000000");
        host.tap(signUp.findViewById(R.id.sign_up_secret_send_button));
        assertTrue(host.waitFor(() -> "입력한 인증번호가 잘못되었습니다.".equals(ShadowToast.getTextOfLatestToast())));

        // smsCode reads the log again each call, so this is the current code.
        type(signUp, R.id.sign_up_secret_send_edit_text, smsCode());
        host.tap(signUp.findViewById(R.id.sign_up_secret_send_button));
        assertTrue(host.waitFor(() -> "인증이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast())));
        host.tap(signUp.findViewById(R.id.sign_up_register_confirm_button));
        // A verified phone still needs every term agreed.
        assertEquals("모든 약관에 동의 하지 않았습니다.", ShadowToast.getTextOfLatestToast());
        // The all-check button agrees to every term in one tap.
        host.tap(signUp.findViewById(R.id.sign_up_all_check_button));
        host.tap(signUp.findViewById(R.id.sign_up_register_confirm_button));

        // back on the sign-in screen the new member signs in and is asked for the profile
        assertTrue(host.waitFor(() -> host.dialog() != null && host.top() instanceof CSignInActivity));
        // The new account has no profile, so the notice dialog after sign-in leads to
        // registration.
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        CRegisterActivity register = host.waitForActivity(CRegisterActivity.class);
        host.tap(register.findViewById(R.id.register_photo_image_view));
        // Checking that register is on top ensures the photo pick has returned before the form is
        // filled.
        assertTrue(host.waitFor(() -> host.top() == register && register.findViewById(R.id.register_photo_delete_button).isShown()));
        host.tap(register.findViewById(R.id.register_man_check_layout));
        // The nickname takes a fixed prefix plus id characters 1 to 3, the first three hex
        // characters after "u", so each run differs.
        type(register, R.id.register_nick_name_edit_text, "새내기" + id.substring(1, 4));
        type(register, R.id.register_message_edit_text, "반갑습니다");
        host.tap(register.findViewById(R.id.register_age_layout));
        host.pick((RecyclerView) host.dialog().findViewById(R.id.dialog_vertical_list_view), 10);
        host.tap(register.findViewById(R.id.register_area_layout));
        host.pick((RecyclerView) host.dialog().findViewById(R.id.dialog_vertical_list_view), 0);
        // Confirm raises a notice dialog, and registration goes ahead only once it is accepted.
        host.tap(register.findViewById(R.id.register_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));

        CMainActivity main = host.waitForActivity(CMainActivity.class);
        assertEquals("새내기" + id.substring(1, 4), CMemberFileStory.getInstance().getNickName());
        // The stored login id must be the id typed on the sign-up screen.
        assertEquals(id, CMemberFileStory.getInstance().getLoginID());

        // The greeting reached the server: the drawer shows it after signing in again.
        CMemberFragmentTest.logout(host, main);
        // signIn is given "abc123", the password accepted earlier together with the id entered on
        // the second try.
        main = host.signIn(id, "abc123");
        // The greeting typed on the registration screen must come back from the server into the
        // drawer's message view.
        assertEquals("반갑습니다", ((TextView) main.findViewById(R.id.view_setting_message_text_view)).getText().toString());
    }
}
