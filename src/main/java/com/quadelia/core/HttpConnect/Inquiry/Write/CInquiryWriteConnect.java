/*
 * Submits a new inquiry with a category, title, message and two file fields, and reports success
 * or failure to a delegate set through create. requestInquiryWrite adds every field, then starts
 * the request through the inquiry base, which adds connect_type inquiry_write. Unlike the list
 * request, every finished response reaches the delegate as long as one is set. Neither callback
 * carries a payload.
 */
package com.quadelia.core.HttpConnect.Inquiry.Write;

import com.quadelia.core.HttpConnect.Inquiry.CCoreInquiryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CInquiryWriteConnect extends CCoreInquiryConnect
{
    private IInquiryWriteConnectDelegate m_pDelegate;

    private IInquiryWriteConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IInquiryWriteConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CInquiryWriteConnect create(IInquiryWriteConnectDelegate pDelegate)
    {
        CInquiryWriteConnect pConnect = new CInquiryWriteConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    /**
     * pUploadO is sent under upload_o and pUploadT under upload_t, in the same request as the text
     * fields.
     */
    public void requestInquiryWrite(String sAppType, String sUserID, String sCategory, String sTitle, String sMessage, File pUploadO, File pUploadT)
    {
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("category", sCategory);
        addData("title", sTitle);
        addData("message", sMessage);
        addData("upload_o", pUploadO);
        addData("upload_t", pUploadT);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonResult)
    {
        // Only result code 1 is a written inquiry; any other code is reported as an error.
        if(getDelegate() != null)
        {
            if(getResultCode(pJsonResult) == 1)
                getDelegate().didFinishInquiryWriteResult();
            else
                getDelegate().didFinishInquiryWriteError();
        }
    }

    /**
     * The error type is dropped, so the delegate cannot tell a transport failure from a response
     * whose result code is not 1.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null)
            getDelegate().didFinishInquiryWriteError();
    }

    @Override
    protected String getConnectType()
    {
        return "inquiry_write";
    }
}
