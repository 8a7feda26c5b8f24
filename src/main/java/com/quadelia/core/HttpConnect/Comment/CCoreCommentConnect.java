/*
 * Base for comment requests: fixes the URL path to Comment and, before each request starts, adds
 * the connect_type field each subclass supplies.
 */
package com.quadelia.core.HttpConnect.Comment;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

abstract public class CCoreCommentConnect extends CCoreHttpConnect
{
    @Override
    protected String getPathURL() { return "Comment"; }

    @Override
    public void requestConnectStart()
    {
        addData("connect_type", getConnectType());
        super.requestConnectStart();
    }

    protected abstract String getConnectType();
}
