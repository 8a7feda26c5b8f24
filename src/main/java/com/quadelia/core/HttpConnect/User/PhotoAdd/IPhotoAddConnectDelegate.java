/*
 * Receives a photo upload outcome as bare result or error callbacks.
 */
package com.quadelia.core.HttpConnect.User.PhotoAdd;

public interface IPhotoAddConnectDelegate
{
    void didFinishPhotoAddResult();

    void didFinishPhotoAddError();
}
