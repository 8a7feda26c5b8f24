/*
 * Base for inquiry requests: it sends every subclass to the Inquiry path and adds that subclass's
 * connect_type to each request before starting it.
 */
package com.quadelia.core.HttpConnect.Inquiry;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreInquiryConnect extends CCoreHttpConnect
{
    @Override
    protected String getPathURL()
    {
        return "Inquiry";
    }

    @Override
    public void requestConnectStart()
    {
        addData("connect_type", getConnectType());
        super.requestConnectStart();
    }

    protected abstract String getConnectType();
}
