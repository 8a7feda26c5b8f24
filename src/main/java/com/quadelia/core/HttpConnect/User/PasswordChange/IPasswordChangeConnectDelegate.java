/*
 * Receives the single success flag of a password change request.
 */
package com.quadelia.core.HttpConnect.User.PasswordChange;

public interface IPasswordChangeConnectDelegate
{
    void didFinishChangePasswordResult(boolean bIsSuccess);
}
