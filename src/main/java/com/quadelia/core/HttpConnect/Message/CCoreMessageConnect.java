/*
 * Base for message-room requests: it sends every subclass to the Message path and adds that
 * subclass's connect_type to each request before starting it.
 */
package com.quadelia.core.HttpConnect.Message;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreMessageConnect extends CCoreHttpConnect
{
    @Override
    protected String getPathURL()
    {
        return "Message";
    }

    @Override
    public void requestConnectStart()
    {
        addData("connect_type", getConnectType());
        super.requestConnectStart();
    }

    protected abstract String getConnectType();
}
