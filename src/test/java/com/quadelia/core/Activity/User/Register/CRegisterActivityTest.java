package com.quadelia.core.Activity.User.Register;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixriro.sseomtagi.google.AppHost;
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
        String id = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
        boolean[] made = new boolean[1];
        CSignUpConnect.create(new ISignUpConnectDelegate() {
            public void didFinishSignUpResult() { made[0] = true; }
            public void didFinishSignUpIDOverlap() { }
            public void didFinishSignUpError() { }
        }).requestUserSignUp("app01", id, "pass123", "1055556666", "other-device", "");
        assertTrue(host.waitFor(() -> made[0]));
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.sign_in_id_edit_text)).setText(id);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit_text)).setText("pass123");
        host.tap(signIn.findViewById(R.id.sign_in_login_button));
        assertTrue(host.waitFor(() -> host.dialog() != null));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));

        CRegisterActivity register = host.waitForActivity(CRegisterActivity.class);
        host.photoWithFace = false;
        host.tap(register.findViewById(R.id.register_photo_image_view));
        assertTrue(host.waitFor(() -> "얼굴이 나와야 합니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.findViewById(R.id.register_photo_delete_button).isShown());
    }
}
