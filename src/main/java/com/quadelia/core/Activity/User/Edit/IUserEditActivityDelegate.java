/*
 * Callback that receives the edited user JSON when the edit screen finishes.
 */
package com.quadelia.core.Activity.User.Edit;

import com.google.gson.JsonObject;

public interface IUserEditActivityDelegate {

    public void didFinishUserEditDataResult(final JsonObject a_pUserData);
}
