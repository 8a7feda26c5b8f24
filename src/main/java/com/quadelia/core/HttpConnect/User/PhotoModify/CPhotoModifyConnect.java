/*
 * Sends a photo_modify request with two image paths and two files for a user, then turns the reply
 * into a callback on an IPhotoModifyConnectDelegate. A caller gets an instance from create, which
 * stores the delegate, and then calls requestPhotoModify. The base class later calls
 * didFinishResult with the parsed reply, or didFinishError when the request fails. A result code
 * of 1 reports success, while -1 or any failure reports an error.
 */
package com.quadelia.core.HttpConnect.User.PhotoModify;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CPhotoModifyConnect extends CCoreMemberConnect {

    /**
     * Set once by create; while it is null, replies are dropped and no callback runs.
     */
    private IPhotoModifyConnectDelegate m_pDelegate;

    public static CPhotoModifyConnect create(IPhotoModifyConnectDelegate pDelegate) {
        CPhotoModifyConnect pConnect = new CPhotoModifyConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private IPhotoModifyConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoModifyConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * All six values are added before requestConnectStart, so they are in place when the request
     * starts; the two File arguments go under upload_o and upload_t.
     */
    public void requestPhotoModify(String sAppType, String sUserId, String sOImagePath, String sTImagePath, File pOFile, File pTFile) {
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("o_image_path", sOImagePath);
        addData("t_image_path", sTImagePath);
        addData("upload_o", pOFile);
        addData("upload_t", pTFile);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // A code other than -1 or 1 matches no case, so no delegate method runs for it.
            switch (nResultCode) {
                case -1:
                    getDelegate().didFinishPhotoModifyError();
                    break;
                case 1:
                    getDelegate().didFinishPhotoModifyResult();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPhotoModifyError();
        }
    }

    @Override
    protected String getConnectType() {
        return "photo_modify";
    }
}
