/*
 * Callback through which a member's profile data is handed back.
 */
package com.quadelia.core.Activity.User.Info;

import com.google.gson.JsonObject;

public interface IUserInfoActivityDelegate {
    void didFinishUserInfoDataResult(JsonObject pArgument);
}
