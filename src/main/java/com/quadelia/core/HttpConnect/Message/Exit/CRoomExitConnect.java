/*
 * Asks the server to remove a user from a message room, and reports the outcome to a delegate set
 * through create. The request sends the room id, the calling app type and a device token.
 * requestRoomExit adds these fields, then starts the request through the message base with
 * connect_type room_exit. Result code 1 is reported as success.
 */
package com.quadelia.core.HttpConnect.Message.Exit;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomExitConnect extends CCoreMessageConnect
{
    private IRoomExitConnectDelegate m_pDelegate;

    private IRoomExitConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IRoomExitConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CRoomExitConnect create(IRoomExitConnectDelegate pDelegate)
    {
        CRoomExitConnect pConnect = new CRoomExitConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    /**
     * Unlike the other room requests, this one sends from_app_type rather than app_type, and it
     * has no from_user_id.
     */
    public void requestRoomExit(String sUserID, String sRoomID, String sFromAppType, String sDeviceToken)
    {
        addData("user_id", sUserID);
        addData("room_id", sRoomID);
        addData("from_app_type", sFromAppType);
        addData("device_token", sDeviceToken);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonResult)
    {
        // Code -1 goes through the same error callback as a transport failure. Other codes produce
        // no callback.
        if(getDelegate() != null)
        {
            int nResultCode = getResultCode(pJsonResult);
            switch(nResultCode)
            {
                case 1:     getDelegate().didFinishRoomExitResult();    break;
                case -1:    getDelegate().didFinishRoomExitError();     break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null)
            getDelegate().didFinishRoomExitError();
    }

    @Override
    protected String getConnectType()
    {
        return "room_exit";
    }
}
