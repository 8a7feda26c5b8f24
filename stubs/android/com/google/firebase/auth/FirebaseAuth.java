// Stand-in for firebase-auth (not served by any registry): signs in when the credential's code is the one sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        final String[] sent;
        synchronized (PhoneAuthProvider.SENT) {
            sent = PhoneAuthProvider.SENT.get(credential.verificationId);
        }
        if (sent == null || !sent[1].equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The SMS code is invalid."));
        }
        return Tasks.forResult(() -> sent[0]);
    }
}
