/*
 * Sends a user's new message text to the server as a "change_message" request and reports the
 * outcome to one delegate. A caller builds an instance with create and then calls
 * requestChangeMessage, which queues the three fields and starts the connection. The inherited
 * connection flow later calls didFinishResult with the parsed reply, or didFinishError when the
 * connection itself fails.
 */
package com.quadelia.core.HttpConnect.User.EditMessage;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CEditMessageConnect extends CCoreMemberConnect {

    /**
     * Set only through create because the setter is private; it may be null, and then every
     * outcome is dropped without a callback.
     */
    private IEditMessageConnectDelegate m_pDelegate;

    public static CEditMessageConnect create(IEditMessageConnectDelegate delegate)
    {
        CEditMessageConnect editMessageConnect = new CEditMessageConnect();
        editMessageConnect.setDelegate(delegate);
        return editMessageConnect;
    }

    private IEditMessageConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IEditMessageConnectDelegate delegate)
    {
        m_pDelegate = delegate;
    }

    public void requestChangeMessage(String appType, String userID, String message)
    {
        addData("app_type", appType);
        addData("user_id", userID);
        addData("message", message);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject result)
    {
        if(getDelegate() == null)
        {
            return;
        }

        // Only codes -1 and 1 reach the delegate; any other code, for example 0, falls through the
        // switch and the caller gets no callback at all.
        switch (getResultCode(result))
        {
            case -1:
            {
                getDelegate().didFinishEditMessageError();
            }
            break;

            case 1:
            {
                getDelegate().didFinishEditMessageResult();
            }
            break;
        }
    }

    @Override
    protected String getConnectType()
    {
        return "change_message";
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE error_type)
    {
        if(getDelegate() != null)
        {
            getDelegate().didFinishEditMessageError();
        }
    }
}
