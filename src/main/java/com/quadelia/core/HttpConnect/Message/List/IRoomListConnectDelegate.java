package com.quadelia.core.HttpConnect.Message.List;

import com.google.gson.JsonArray;

/**
 * Callbacks for a room list request: a page of rooms, no rooms, or a failure.
 */
public interface IRoomListConnectDelegate
{
    void didFinishRoomListResult(JsonArray pJsonInfoArray);
    void didFinishRoomListNoData();
    void didFinishRoomListError();
}
