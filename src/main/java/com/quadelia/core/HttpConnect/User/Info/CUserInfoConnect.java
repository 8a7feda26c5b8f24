/*
 * Fetches one member's info under the "member_info" connect type and reports the outcome to a
 * delegate. A caller builds the object with create, then calls requestUserInfo. That method adds
 * the app type, both user ids and the coordinates as request data, then starts the connection. The
 * overridden hooks turn the reply into delegate calls.
 */
package com.quadelia.core.HttpConnect.User.Info;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserInfoConnect extends CCoreMemberConnect {
    private IUserInfoConnectDelegate m_pDelegate;

    /**
     * The delegate can only be set here, since setDelegate is private. An instance made with new
     * has no delegate, so its results are dropped.
     */
    public static CUserInfoConnect create(final IUserInfoConnectDelegate pDelegate){
        CUserInfoConnect pInstance = new CUserInfoConnect();

        pInstance.setDelegate(pDelegate);
        return pInstance;
    }

    private IUserInfoConnectDelegate getDelegate(){
        return m_pDelegate;
    }
    private void setDelegate(final IUserInfoConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    public void requestUserInfo(final String sAppType, final String sUserID, final String sFromUserID, final double nLatitude, final double nLongitude){
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("from_user_id", sFromUserID);
        addData("latitude", nLatitude);
        addData("longitude", nLongitude);

        this.requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject obj){
        // Result code 1 passes the info object on and -1 reports an error. Any other code calls
        // nothing.
        if(null != getDelegate()){
            int nCode = getResultCode(obj);
            switch(nCode){
                case 1:
                    getDelegate().didFinishUserInfoResult(getInfoJsonObject(obj));
                    break;
                case -1:
                    getDelegate().didFinishUserInfoError();
                    break;
            }
        }
    }

    /**
     * eErrorType is not read, so every failure reaches the same callback as code -1.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        if(null != getDelegate()){
            getDelegate().didFinishUserInfoError();
        }
    }

    @Override
    protected String getConnectType(){
        return "member_info";
    }
}
