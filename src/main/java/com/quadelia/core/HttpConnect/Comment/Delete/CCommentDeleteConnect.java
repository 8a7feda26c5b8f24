/*
 * Sends a comment_delete request and reports the outcome to the one delegate given at creation.
 * requestCommentDelete fills the fields and starts the request. The inherited machinery later
 * calls didFinishResult or didFinishError, and each of these does nothing when the delegate is
 * null.
 */
package com.quadelia.core.HttpConnect.Comment.Delete;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CCommentDeleteConnect extends CCoreCommentConnect
{
    private ICommentDeleteConnectDelegate m_pDelegate;

    static public CCommentDeleteConnect create(ICommentDeleteConnectDelegate ap_pDelegate)
    {
        CCommentDeleteConnect pInstance = new CCommentDeleteConnect();
        pInstance.setDelegate(ap_pDelegate);
        return pInstance;
    }

    private ICommentDeleteConnectDelegate getDelegate() { return m_pDelegate; }
    private void setDelegate(ICommentDeleteConnectDelegate ap_pDelegate) { m_pDelegate = ap_pDelegate; }

    @Override
    protected String getConnectType() { return "comment_delete"; }

    public void requestCommentDelete(String app_type, String temp_id, String comment_id, String family_id, String order_id, String dele_order_id)
    {
        addData("app_type", app_type);
        addData("temp_id", temp_id);
        addData("comment_id", comment_id);
        addData("family_id", family_id);
        // order_id is sent under the key category, and dele_order_id under the key type.
        addData("category", order_id);
        addData("type", dele_order_id);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject ao_JsonObject)
    {
        if (getDelegate() == null)
            return ;

        int lResult = getResultCode(ao_JsonObject);
        // Only codes 1 and -1 reach the delegate; any other code, for example 0, ends the method
        // with no callback.
        switch (lResult)
        {
            case 1:
                getDelegate().didFinishCommentDeleteResult();
                break;
            case -1:
                getDelegate().didFinishCommentDeleteError();
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE aE_ERROR_TYPE)
    {
        if (getDelegate() == null)
            return ;
        // Every transport error type, whatever its value, is reported the same way as a -1 result.
        getDelegate().didFinishCommentDeleteError();
    }
}
