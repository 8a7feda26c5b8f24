/*
 * Requests one page of comments for a category and hands the delegate the info array, a no-data
 * signal or an error. Each call sends a fixed page size with the caller's page number and block
 * list, then starts the request. Replies come back through didFinishResult or didFinishError.
 */
package com.quadelia.core.HttpConnect.Comment.List;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CCommentListConnect extends CCoreCommentConnect
{
    private ICommentListConnectDelegate m_pDelegate;
    /**
     * Sent as page_limit on every list request, so callers choose only the page number, not the
     * page size.
     */
    static private final int DEFAULT_PAGE_LIMIT = 20;

    static public CCommentListConnect create(ICommentListConnectDelegate ap_pDelegate)
    {
        CCommentListConnect pInstance = new CCommentListConnect();
        pInstance.setDelegate(ap_pDelegate);
        return pInstance;
    }

    private ICommentListConnectDelegate getDelegate() { return m_pDelegate; }
    private void setDelegate(ICommentListConnectDelegate ap_pDelegate) { m_pDelegate = ap_pDelegate; }

    @Override
    protected String getConnectType() { return "comment_list"; }

    public void requestCommentList(String app_type, String temp_family_id, JsonArray block_list, CAppEnum.E_CATEGORY category, int page)
    {
        addData("app_type", app_type);
        addData("temp_id", temp_family_id);
        addData("block", block_list);
        // The enum constant's name is sent, so renaming a constant changes the value on the wire.
        // A null category throws here before the request starts.
        addData("category", category.name());
        addData("page", page);
        addData("page_limit", DEFAULT_PAGE_LIMIT);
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
                getDelegate().didFinishCommentListResult(getInfoJsonArray(ao_JsonObject));
                break;
            // A -1 code is treated as an empty list, not as a failure. Codes other than 1 and -1
            // produce no callback.
            case -1:
                getDelegate().didFinishCommentListNoData();
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE aE_ERROR_TYPE)
    {
        if (getDelegate() == null)
            return ;
        getDelegate().didFinishCommentListError();
    }
}
