/*
 * Callbacks for room creation: the room info object on success, or a failure.
 */
package com.quadelia.core.HttpConnect.Message.Create;

import com.google.gson.JsonObject;

public interface IRoomCreateConnectDelegate
{
    void didFinishRoomCreateResult(JsonObject pJsonInfo);
    void didFinishRoomCreateError();
}
