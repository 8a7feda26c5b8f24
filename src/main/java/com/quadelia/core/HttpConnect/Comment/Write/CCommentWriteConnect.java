/*
 * Posts a new comment with text, category, type and two upload files, then passes the ids from the
 * reply back to the delegate. requestCommentWrite fills the fields and starts the request. On a
 * result of 1, the info object supplies comment_id, family_id and order_id.
 */
package com.quadelia.core.HttpConnect.Comment.Write;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CCommentWriteConnect extends CCoreCommentConnect
{
    private ICommentWriteConnectDelegate m_pDelegate;

    static public CCommentWriteConnect create(ICommentWriteConnectDelegate ap_pDelegate)
    {
        CCommentWriteConnect pInstance = new CCommentWriteConnect();
        pInstance.setDelegate(ap_pDelegate);
        return pInstance;
    }

    private ICommentWriteConnectDelegate getDelegate() { return m_pDelegate; }
    private void setDelegate(ICommentWriteConnectDelegate ap_pDelegate) { m_pDelegate = ap_pDelegate; }

    @Override
    protected String getConnectType() { return "comment_write"; }

    public void requestCommentWrite(String app_type, String user_id, String temp_id, String family_id, String content, String category, String type, File file_o, File file_t)
    {
        addData("app_type", app_type);
        addData("user_id", user_id);
        addData("temp_id", temp_id);
        addData("family_id", family_id);
        addData("content", content);
        addData("category", category);
        addData("type", type);
        addData("upload_o", file_o);
        addData("upload_t", file_t);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject ao_JsonObject)
    {
        if (getDelegate() == null)
            return ;

        int lResult = getResultCode(ao_JsonObject);
        switch (lResult)
        {
            case 1:
                // The parameter is replaced by the info object, so the three lookups below read
                // from it and not from the full reply.
                ao_JsonObject = getInfoJsonObject(ao_JsonObject);
                // Each of the three keys must hold a value that converts to a string. A missing
                // key makes get return null, and the call then throws before any callback.
                getDelegate().didFinishCommentWriteResult(ao_JsonObject.get("comment_id").getAsString(), ao_JsonObject.get("family_id").getAsString(), ao_JsonObject.get("order_id").getAsString());
                break;
            case -1:
                getDelegate().didFinishCommentWriteError();
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE aE_ERROR_TYPE)
    {
        if (getDelegate() == null)
            return ;
        // Transport failures and a -1 code share the same error callback.
        getDelegate().didFinishCommentWriteError();
    }
}
