/*
 * Asks the server to delete a user's photos by sending two image path strings, and reports success
 * or failure to a delegate through parameterless callbacks. The delegate is set in create,
 * requestPhotoDelete adds app type, user id and both paths before starting the request, and the
 * overridden hooks map the response.
 */
package com.quadelia.core.HttpConnect.User.PhotoDelete;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPhotoDeleteConnect extends CCoreMemberConnect
{
    private IPhotoDeleteConnectDelegate m_pDelegate;

    private IPhotoDeleteConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoDeleteConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CPhotoDeleteConnect create(IPhotoDeleteConnectDelegate pDelegate)
    {
        CPhotoDeleteConnect pConnect = new CPhotoDeleteConnect();

        if (pConnect != null)
        {
            pConnect.setDelegate(pDelegate);
        }

        return pConnect;
    }

    public void requestPhotoDelete(
            final  String szAppType,
            final  String szUserId,
            final  String szDeleteOImage,
            final  String szDeleteTImage
    )
    {
        addData("app_type",szAppType);
        addData("user_id",szUserId);
        // Both paths are sent as given, with no checks here for null or empty values.
        addData("o_image_path", szDeleteOImage);
        addData("t_image_path", szDeleteTImage);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pResult)
    {
        if (getDelegate() != null)
        {
            int iResultCode = getResultCode(pResult);

            // Code 1 calls didFinishPhotoDeleteResult, -1 calls didFinishPhotoDeleteError, and any
            // other code, for example 2, falls to default and calls nothing.
            switch (iResultCode)
            {
                case -1:
                    getDelegate().didFinishPhotoDeleteError();
                    break;
                case 1:
                    getDelegate().didFinishPhotoDeleteResult();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if (getDelegate() != null)
        {
            // Transport failures reuse the -1 error callback and drop the error type.
            getDelegate().didFinishPhotoDeleteError();
        }
    }

    @Override
    protected String getConnectType()
    {
        return "photo_delete";
    }
}
