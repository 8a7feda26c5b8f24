/*
 * Receives the single success flag of a password search request.
 */
package com.quadelia.core.HttpConnect.User.PasswordSearch;

public interface IPasswordSearchConnectDelegate
{
    void didFinishSearchPasswordResult(boolean bIsSuccess);
}
