/*
 * Callbacks through which CPhotoModifyConnect reports success or error.
 */
package com.quadelia.core.HttpConnect.User.PhotoModify;

public interface IPhotoModifyConnectDelegate {

    void didFinishPhotoModifyResult();
    void didFinishPhotoModifyError();
}
