/*
 * Receives a location request's outcome as a success flag or a bare error.
 */
package com.quadelia.core.HttpConnect.User.Location;

public interface IMemberLocationConnectDelegate
{
    void didFinishLocationResult(boolean bIsSuccess);

    void didFinishLocationError();
}
