/*
 * Callbacks CSignUpConnect uses to report success, a duplicate ID or failure.
 */
package com.quadelia.core.HttpConnect.User.SignUp;

public interface ISignUpConnectDelegate {



    void didFinishSignUpResult();
    /**
     * Called for result code -10.
     */
    void didFinishSignUpIDOverlap();


    void didFinishSignUpError();

}
