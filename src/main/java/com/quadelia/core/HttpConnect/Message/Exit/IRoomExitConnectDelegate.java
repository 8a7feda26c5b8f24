/*
 * Callbacks for leaving a room: success or failure, with no payload.
 */
package com.quadelia.core.HttpConnect.Message.Exit;

public interface IRoomExitConnectDelegate
{
    void didFinishRoomExitResult();
    void didFinishRoomExitError();
}
