/*
 * Lets the launcher of the sign-up screen receive the registered ID and password.
 */
package com.quadelia.core.Activity.User.SignUp;

public interface ISignUpActivityDelegate
{
    void onSignUpResult(String _pID, String _pPassword);
}
