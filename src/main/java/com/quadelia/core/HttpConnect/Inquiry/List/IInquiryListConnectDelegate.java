/*
 * Callbacks for an inquiry list request: a page of entries, an empty result, or a failure.
 */
package com.quadelia.core.HttpConnect.Inquiry.List;

import com.google.gson.JsonArray;

public interface IInquiryListConnectDelegate
{
    void didFinishInquiryListResult(JsonArray pJsonInfoArray);
    void didFinishInquiryListNoData();
    void didFinishInquiryListError();
}
