/*
 * Callbacks for a room info request: the info object, no data, or a failure.
 */
package com.quadelia.core.HttpConnect.Message.Info;

import com.google.gson.JsonObject;

public interface IRoomInfoConnectDelegate
{
    void didFinishRoomInfoResult(JsonObject pJsonInfo);
    void didFinishRoomInfoNoData();
    void didFinishRoomInfoError();
}
