/*
 * Asks the server for a message room between a user and another user, given as from_user_id, and
 * passes the returned room info object to a delegate set through create. requestRoomCreate adds
 * its three fields, then starts the request through the message base, which adds connect_type
 * room_create. A transport error reaches the delegate's error callback.
 */
package com.quadelia.core.HttpConnect.Message.Create;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomCreateConnect extends CCoreMessageConnect
{
    private IRoomCreateConnectDelegate m_pDelegate;

    private IRoomCreateConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IRoomCreateConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CRoomCreateConnect create(IRoomCreateConnectDelegate pDelegate)
    {
        CRoomCreateConnect pConnect = new CRoomCreateConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    public void requestRoomCreate(String sAppType, String sUserID, String sFromUserID)
    {
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("from_user_id", sFromUserID);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonResult)
    {
        // Only result code 1 reaches the delegate, along with the info object. Any other code
        // produces no callback, so the caller hears nothing for it.
        if(getDelegate() != null)
        {
            int nResultCode = getResultCode(pJsonResult);
            switch(nResultCode)
            {
                case 1:     getDelegate().didFinishRoomCreateResult(getInfoJsonObject(pJsonResult));    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null)
            getDelegate().didFinishRoomCreateError();
    }

    @Override
    protected String getConnectType()
    {
        return "room_create";
    }
}
