/*
 * Receives a photo delete outcome as bare result or error callbacks.
 */
package com.quadelia.core.HttpConnect.User.PhotoDelete;

public interface IPhotoDeleteConnectDelegate
{
    void didFinishPhotoDeleteResult();

    void didFinishPhotoDeleteError();
}
