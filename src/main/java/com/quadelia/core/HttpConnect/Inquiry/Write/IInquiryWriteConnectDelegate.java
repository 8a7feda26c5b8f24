/*
 * Callbacks for an inquiry submission: success or failure, with no payload.
 */
package com.quadelia.core.HttpConnect.Inquiry.Write;

public interface IInquiryWriteConnectDelegate
{
    void didFinishInquiryWriteResult();
    void didFinishInquiryWriteError();
}
