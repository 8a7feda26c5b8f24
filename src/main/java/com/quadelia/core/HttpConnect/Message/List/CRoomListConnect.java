/*
 * Requests one page of a user's message rooms and reports the outcome to a delegate set through
 * create. requestRoomList adds the app, user and paging fields, then starts the request through
 * the message base with connect_type room_list. Responses are routed by result code to the result
 * or no-data callback, and a transport error goes to the error callback.
 */
package com.quadelia.core.HttpConnect.Message.List;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomListConnect extends CCoreMessageConnect
{
    /**
     * Fixed page size sent as page_limit on every call, so callers choose only the page number.
     */
    private final static int DEFAULT_PAGE_LIMIT = 20;

    private IRoomListConnectDelegate m_pDelegate;

    private IRoomListConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IRoomListConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CRoomListConnect create(IRoomListConnectDelegate pDelegate)
    {
        CRoomListConnect pConnect = new CRoomListConnect();
        pConnect.setDelegate(pDelegate);
        // Among these request classes, only this factory calls setLoadingState(false), and it does
        // so right after creation, before any request starts.
        pConnect.setLoadingState(false);

        return pConnect;
    }

    public void requestRoomList(String sAppType, String sUserID, int nPage)
    {
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonResult)
    {
        if(getDelegate() != null)
        {
            int nResultCode = getResultCode(pJsonResult);
            switch(nResultCode)
            {
                // The info member is read directly as an array, so a code-1 response must carry
                // info as a JSON array, because Gson's getAsJsonArray throws otherwise.
                case 1:     getDelegate().didFinishRoomListResult(pJsonResult.get("info").getAsJsonArray());    break;
                case -1:    getDelegate().didFinishRoomListNoData();    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null)
            getDelegate().didFinishRoomListError();
    }

    @Override
    protected String getConnectType()
    {
        return "room_list";
    }
}
