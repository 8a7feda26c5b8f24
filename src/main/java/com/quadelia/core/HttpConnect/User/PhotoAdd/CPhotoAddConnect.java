/*
 * Uploads two image files for a user under the keys upload_o and upload_t, and tells a delegate
 * whether the upload succeeded or failed. create sets the delegate; requestPhotoAdd adds the
 * fields, including both File objects, and starts the request.
 */
package com.quadelia.core.HttpConnect.User.PhotoAdd;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CPhotoAddConnect extends CCoreMemberConnect
{
    private IPhotoAddConnectDelegate m_pDelegate;

    private IPhotoAddConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoAddConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CPhotoAddConnect create(IPhotoAddConnectDelegate pDelegate)
    {
        CPhotoAddConnect pConnect = new CPhotoAddConnect();

        if(pConnect != null)
        {
            pConnect.setDelegate(pDelegate);
        }

        return pConnect;
    }

    public void requestPhotoAdd(
            final String szAppType,
            final String szUserId,
            final File oOImageFile,
            final File oTImageFile)
    {
        addData("app_type", szAppType);
        addData("user_id", szUserId);
        // The images are passed as File objects rather than paths, unlike the delete request,
        // which sends path strings.
        addData("upload_o", oOImageFile);
        addData("upload_t", oTImageFile);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pResult)
    {
        if (getDelegate() != null)
        {
            int iResultCode = getResultCode(pResult);

            // Code -1 calls the error callback and 1 calls the result callback; with no default
            // branch, any other code, such as 0, calls neither.
            switch (iResultCode)
            {
                case -1:
                    getDelegate().didFinishPhotoAddError();
                    break;
                case 1:
                    getDelegate().didFinishPhotoAddResult();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if (getDelegate() != null)
        {
            // A transport error reaches the same error callback as result code -1, so the delegate
            // cannot tell the two apart.
            getDelegate().didFinishPhotoAddError();
        }
    }

    @Override
    protected String getConnectType()
    {
        return "photo_add";
    }
}
