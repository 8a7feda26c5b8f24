/*
 * Callbacks through which CSimpleSignUpConnect reports the created user ID or any failure.
 */
package com.quadelia.core.HttpConnect.User.SignUp;

public interface ISimpleSignUpConnectDelegate {

    void didFinishSignUpResult(int a_nUserID);

    void didFinishSignUpError();

}
