/*
 * Callback through which the opener of a room learns it was exited, receiving that room's JSON.
 */
package com.quadelia.core.Activity.Room;

import com.google.gson.JsonObject;

public interface IRoomActivityDelegate
{
    public abstract void didFinishRoomExitResult(JsonObject roomData);
}
