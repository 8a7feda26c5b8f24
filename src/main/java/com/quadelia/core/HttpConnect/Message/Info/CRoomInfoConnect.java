/*
 * Fetches the info of the room between a user and another user, given as from_user_id, and reports
 * it to a delegate set through create. requestRoomInfo adds its fields, then starts the request
 * through the message base with connect_type room_info. Its request fields match room creation;
 * only the connect_type differs.
 */
package com.quadelia.core.HttpConnect.Message.Info;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomInfoConnect extends CCoreMessageConnect
{
    private IRoomInfoConnectDelegate m_pDelegate;

    private IRoomInfoConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IRoomInfoConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CRoomInfoConnect create(IRoomInfoConnectDelegate pDelegate)
    {
        CRoomInfoConnect pConnect = new CRoomInfoConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    public void requestRoomInfo(String sAppType, String sUserID, String sFromUserID)
    {
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("from_user_id", sFromUserID);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonResult)
    {
        // Code 1 passes the info object and code -1 signals no room data. Other codes produce no
        // callback, and a missing delegate drops the response.
        if(getDelegate() != null)
        {
            int nResultCode = getResultCode(pJsonResult);
            switch(nResultCode)
            {
                case 1:     getDelegate().didFinishRoomInfoResult(getInfoJsonObject(pJsonResult));  break;
                case -1:    getDelegate().didFinishRoomInfoNoData();    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null)
            getDelegate().didFinishRoomInfoError();
    }

    @Override
    protected String getConnectType()
    {
        return "room_info";
    }
}
