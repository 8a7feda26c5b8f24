/*
 * Tests of the profile registration screen that a freshly signed-up member reaches at first
 * sign-in. openRegister creates an account over CSignUpConnect, signs in with it, accepts the
 * notice dialog and returns the CRegisterActivity. The tests set host.photoWithFace to decide
 * whether the picked photo shows a face. They then check the validation toasts in order: photo,
 * age, area, and then a nickname already taken.
 */
package com.quadelia.core.Activity.User.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CRegisterActivityTest {

    @Test
    public void aPictureWithoutAFaceIsRefused() throws Exception {
        AppHost host = AppHost.start();
        CRegisterActivity register = openRegister(host);
        // The flag is set before the tap, so the photo picked by this tap has no face.
        host.photoWithFace = false;
        host.tap(register.findViewById(R.id.register_photo_image_view));
        assertTrue(host.waitFor(() -> "얼굴이 나와야 합니다.".equals(ShadowToast.getTextOfLatestToast())));
        // A refused photo leaves the delete button hidden. The other test uses that button's
        // visibility as the sign that a photo is set.
        assertFalse(register.findViewById(R.id.register_photo_delete_button).isShown());
    }

    @Test
    public void missingPhotoAgeAndAreaAreRefusedAndATakenNicknameCanBeRetried() throws Exception {
        AppHost host = AppHost.start();
        CRegisterActivity register = openRegister(host);
        // With gender and nickname filled, the first refusal expected is for the missing photo.
        host.tap(register.findViewById(R.id.register_man_check_layout));
        ((EditText) register.findViewById(R.id.register_nick_name_edit_text)).setText("바다");
        host.tap(register.findViewById(R.id.register_confirm_button));
        assertEquals("사진을 등록 해주세요.", ShadowToast.getTextOfLatestToast());
        host.tap(register.findViewById(R.id.register_photo_image_view));
        // The test waits until the picked photo has been accepted before confirming again.
        assertTrue(host.waitFor(() -> register.findViewById(R.id.register_photo_delete_button).isShown()));
        host.tap(register.findViewById(R.id.register_confirm_button));
        assertEquals("나이를 선택하세요.", ShadowToast.getTextOfLatestToast());
        host.tap(register.findViewById(R.id.register_age_layout));
        // Index 10 is picked from the age list. The area list below takes index 0.
        host.pick((RecyclerView) host.dialog().findViewById(R.id.dialog_vertical_list_view), 10);
        host.tap(register.findViewById(R.id.register_confirm_button));
        assertEquals("지역을 선택하세요.", ShadowToast.getTextOfLatestToast());
        host.tap(register.findViewById(R.id.register_area_layout));
        host.pick((RecyclerView) host.dialog().findViewById(R.id.dialog_vertical_list_view), 0);

        // A taken nickname, then a free one sent again from the same screen.
        host.tap(register.findViewById(R.id.register_confirm_button));
        // Confirm opens a notice dialog, and the request goes out only once the dialog is
        // accepted.
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        // The taken nickname is reported by the server, so the toast is awaited.
        assertTrue(host.waitFor(() -> "해당 닉네임은 누군가 사용 중입니다.".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) register.findViewById(R.id.register_nick_name_edit_text)).setText("가입" + host.deviceId.substring(0, 6));
        host.tap(register.findViewById(R.id.register_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        // With a free nickname, the same screen completes registration and opens the main screen.
        assertNotNull(host.waitForActivity(CMainActivity.class));
    }

    /**
     * openRegister creates a new account, signs in with it, and returns the registration screen
     * that opens when the first-sign-in notice is accepted.
     */
    static CRegisterActivity openRegister(AppHost host) {
        // Same scheme as the other tests: "r" plus 9 hex characters of a UUID.
        String id = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
        boolean[] made = new boolean[1];
        CSignUpConnect.create(new ISignUpConnectDelegate() {
            public void didFinishSignUpResult() { made[0] = true; }
            public void didFinishSignUpIDOverlap() { }
            public void didFinishSignUpError() { }
        }).requestUserSignUp("app01", id, "pass123", "1055556666", "other-device", "");
        // The test waits for the server to confirm the account before signing in with it.
        assertTrue(host.waitFor(() -> made[0]));
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.sign_in_id_edit_text)).setText(id);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit_text)).setText("pass123");
        host.tap(signIn.findViewById(R.id.sign_in_login_button));
        // The account has no profile yet, so signing in raises a dialog that must be accepted to
        // reach the registration screen.
        assertTrue(host.waitFor(() -> host.dialog() != null));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        return host.waitForActivity(CRegisterActivity.class);
    }
}
