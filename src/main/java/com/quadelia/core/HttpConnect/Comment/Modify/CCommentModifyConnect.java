/*
 * Sends a comment_modify request for one comment, with new text, two image path strings and two
 * upload files, then reports success or failure to the delegate. The delegate is set once by
 * create and checked for null before every callback.
 */
package com.quadelia.core.HttpConnect.Comment.Modify;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CCommentModifyConnect extends CCoreCommentConnect
{
    private ICommentModifyConnectDelegate m_pDelegate;

    static public CCommentModifyConnect create(ICommentModifyConnectDelegate ap_pDelegate)
    {
        CCommentModifyConnect pInstance = new CCommentModifyConnect();
        pInstance.setDelegate(ap_pDelegate);
        return pInstance;
    }

    private ICommentModifyConnectDelegate getDelegate() { return m_pDelegate; }
    private void setDelegate(ICommentModifyConnectDelegate ap_pDelegate) { m_pDelegate = ap_pDelegate; }

    @Override
    protected String getConnectType() { return "comment_modify"; }

    public void requestCommentModify(String app_type, String comment_id, String content, String images_o, String images_t, File file_o, File file_t)
    {
        addData("app_type", app_type);
        addData("comment_id", comment_id);
        addData("content", content);
        // images_o and images_t are sent as comment_o_image_path and comment_t_image_path, next to
        // the files under upload_o and upload_t.
        addData("comment_o_image_path", images_o);
        addData("comment_t_image_path", images_t);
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
        // A code of 1 means success and -1 means failure; any other code ends the method without
        // telling the delegate.
        switch (lResult)
        {
            case 1:
                getDelegate().didFinishCommentModifyResult();
                break;
            case -1:
                getDelegate().didFinishCommentModifyError();
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE aE_ERROR_TYPE)
    {
        if (getDelegate() == null)
            return ;
        // Every transport error fires the same failure callback as a -1 result code.
        getDelegate().didFinishCommentModifyError();
    }
}
