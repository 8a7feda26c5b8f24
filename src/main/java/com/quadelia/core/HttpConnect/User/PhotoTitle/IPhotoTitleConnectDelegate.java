/*
 * Callbacks through which CPhotoTitleConnect reports success or error.
 */
package com.quadelia.core.HttpConnect.User.PhotoTitle;

public interface IPhotoTitleConnectDelegate {

    void didFinishPhotoTitleResult();
    void didFinishPhotoTitleError();
}
