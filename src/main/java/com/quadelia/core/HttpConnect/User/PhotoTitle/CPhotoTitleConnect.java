/*
 * Sends a photo_title request with a user's two image paths and reports the outcome to an
 * IPhotoTitleConnectDelegate. An instance comes from create, which stores the delegate, and
 * requestPhotoTitle fills the fields and starts the request. The base class then calls
 * didFinishResult or didFinishError, which map the result to one of two callbacks.
 */
package com.quadelia.core.HttpConnect.User.PhotoTitle;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPhotoTitleConnect extends CCoreMemberConnect {

    /**
     * Set only through create; a null delegate silences all callbacks.
     */
    private IPhotoTitleConnectDelegate m_pDelegate;

    public static CPhotoTitleConnect create(IPhotoTitleConnectDelegate pDelegate) {
        CPhotoTitleConnect pConnect = new CPhotoTitleConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private IPhotoTitleConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoTitleConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Unlike the photo-modify request, this one sends only the two path strings and no files.
     */
    public void requestPhotoTitle(String sAppType, String sUserId, String sOImagePath, String sTImagePath) {
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("o_image_path", sOImagePath);
        addData("t_image_path", sTImagePath);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // Only -1 and 1 are handled, and any other code produces no callback.
            switch (nResultCode) {
                case -1:
                    getDelegate().didFinishPhotoTitleError();
                    break;
                case 1:
                    getDelegate().didFinishPhotoTitleResult();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPhotoTitleError();
        }
    }

    @Override
    protected String getConnectType() {
        return "photo_title";
    }
}
