/*
 * Base for in-app requests: fixes the URL path to Inapp and, before each request starts, adds the
 * connect_type field each subclass supplies.
 */
package com.quadelia.core.HttpConnect.InApp;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

abstract public class CCoreInAppConnect extends CCoreHttpConnect
{
    @Override
    protected String getPathURL() { return "Inapp"; }

    @Override
    public void requestConnectStart()
    {
        addData("connect_type", getConnectType());
        super.requestConnectStart();
    }

    protected abstract String getConnectType();
}
