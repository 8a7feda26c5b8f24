/*
 * Requests a point value for the given user and delivers it as an int to an ITodayConnectDelegate.
 * create attaches the delegate, and requestToday queues the app type and user ID and starts the
 * inherited request. The base class then calls didFinishResult or didFinishError. A -1 result code
 * and a transport failure both reach the same didFinishTodayError callback.
 */
package com.quadelia.core.HttpConnect.User.Today;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CTodayConnect extends CCoreMemberConnect {


    private ITodayConnectDelegate m_pDelegate;

    public static CTodayConnect create(ITodayConnectDelegate a_pDelegate){
        CTodayConnect pConnect = new CTodayConnect();
        pConnect.setDelegate(a_pDelegate);
        return pConnect;
    }

    private ITodayConnectDelegate getDelegate(){return m_pDelegate;}

    private void setDelegate(ITodayConnectDelegate a_pDelegate){this.m_pDelegate = a_pDelegate;}

    @Override
    protected String getConnectType() {
        return "to_day_point";
    }

    public void requestToday(String a_pAppType, String a_pUserID){
        addData("app_type", a_pAppType);
        addData("user_id", a_pUserID);

        requestConnectStart();
    }


    @Override
    protected void didFinishResult(JsonObject a_pObject) {
        if(getDelegate() != null) {
            int nResult = getResultCode(a_pObject);
            // Any result code besides 1 and -1 is ignored.
            switch (nResult) {
                case 1:
                    JsonObject pInfoObject = getInfoJsonObject(a_pObject);
                    // point must be present in the info object; if it is missing, get returns null
                    // and getAsInt throws rather than reporting an error.
                    getDelegate().didFinishTodayResult(pInfoObject.get("point").getAsInt());
                    break;
                case -1:
                    getDelegate().didFinishTodayError();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE a_eType) {
        if(getDelegate() != null){
            getDelegate().didFinishTodayError();
        }
    }
}
