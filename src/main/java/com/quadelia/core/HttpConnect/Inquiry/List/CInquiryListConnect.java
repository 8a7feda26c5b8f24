/*
 * Requests one page of a user's inquiries and reports the outcome to a delegate set through
 * create. requestInquiryList adds the app, user and paging fields, then starts the request through
 * the inquiry base, which adds connect_type inquiry_list. The finished response is routed by
 * result code to the delegate's result or no-data callback, and a transport error goes to its
 * error callback.
 */
package com.quadelia.core.HttpConnect.Inquiry.List;

import com.quadelia.core.HttpConnect.Inquiry.CCoreInquiryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CInquiryListConnect extends CCoreInquiryConnect
{
    /**
     * Fixed page size sent as page_limit on every call, so callers choose only the page number.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IInquiryListConnectDelegate m_pDelegate;

    private IInquiryListConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IInquiryListConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CInquiryListConnect create(IInquiryListConnectDelegate pDelegate)
    {
        CInquiryListConnect pConnect = new CInquiryListConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    public void requestInquiryList(String sAppType, String sUserID, int nPage)
    {
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonResult)
    {
        // With no delegate the response is dropped, and result codes other than 1 and -1 produce
        // no callback at all.
        if(getDelegate() != null)
        {
            int nResultCode = getResultCode(pJsonResult);
            switch(nResultCode)
            {
                case 1:     getDelegate().didFinishInquiryListResult(getInfoJsonArray(pJsonResult));    break;
                case -1:    getDelegate().didFinishInquiryListNoData(); break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null)
            getDelegate().didFinishInquiryListError();
    }

    @Override
    protected String getConnectType()
    {
        return "inquiry_list";
    }
}
