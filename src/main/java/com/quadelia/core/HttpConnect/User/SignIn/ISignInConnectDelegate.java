/*
 * Callbacks shared by CSignInConnect and CSimpleSignInConnect; only the success callback receives
 * the reply's info object.
 */
package com.quadelia.core.HttpConnect.User.SignIn;

import com.google.gson.JsonObject;

public interface ISignInConnectDelegate {

    void didFinishSignInResult(JsonObject pInfoObject);
    void didFinishSignInNotData();
    void didFinishSignInLoginError();
    void didFinishSignInBlock();
    void didFinishSignInError();
}
