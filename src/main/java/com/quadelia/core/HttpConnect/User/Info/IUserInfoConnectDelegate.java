/*
 * Callbacks for CUserInfoConnect: the info object on success, or an error.
 */
package com.quadelia.core.HttpConnect.User.Info;

import com.google.gson.JsonObject;

public interface IUserInfoConnectDelegate {
    void didFinishUserInfoResult(final JsonObject obj);
    void didFinishUserInfoError();
}
