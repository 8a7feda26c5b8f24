/*
 * Sends a sign-up request for a full account and passes the server's reply on to an
 * ISignUpConnectDelegate. A caller gets an instance from create, which stores the delegate, and
 * then calls requestUserSignUp. The inherited base class performs the request named by
 * getConnectType and calls back into didFinishResult or didFinishError. Result code 1 reports
 * success, -1 an error and -10 an ID overlap.
 */
package com.quadelia.core.HttpConnect.User.SignUp;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSignUpConnect extends CCoreMemberConnect {

    /**
     * Same value as the result code that didFinishResult routes to didFinishSignUpIDOverlap.
     */
    public static final int ERROR_SIGN_UP = -10;

    private ISignUpConnectDelegate m_pDelegate;

    /**
     * Only way to get an instance with its delegate set; if the delegate is null, every reply is
     * dropped.
     */
    public static CSignUpConnect create(ISignUpConnectDelegate a_pDelegate){
        CSignUpConnect pConnect = new CSignUpConnect();
        pConnect.setDelegate(a_pDelegate);
        return pConnect;
    }

    private ISignUpConnectDelegate getDelegate(){return m_pDelegate;}

    private void setDelegate(ISignUpConnectDelegate a_pDelegate){this.m_pDelegate = a_pDelegate;}

    @Override
    protected String getConnectType() {
        // Key the base class uses to identify this request.
        return "sign_up";
    }

    /**
     * Each argument is queued with addData under its own key before requestConnectStart, so all
     * six fields travel in the one request.
     */
    public void requestUserSignUp(String a_pAppType, String a_pID, String a_pPwd, String a_pPhoneNumber, String a_pDeviceID, String a_pDeviceToken){
        addData("app_type", a_pAppType);
        addData("login_id", a_pID);
        addData("password", a_pPwd);
        addData("phone_number", a_pPhoneNumber);
        addData("device_id", a_pDeviceID);
        addData("device_token", a_pDeviceToken);


        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject a_pObject) {
        if(getDelegate() != null) {
            int nResult = getResultCode(a_pObject);
            // Result codes other than 1, -1 and -10 call no delegate method.
            switch (nResult) {
                case 1:
                    getDelegate().didFinishSignUpResult();
                    break;
                case -1:
                    getDelegate().didFinishSignUpError();
                    break;
                case -10:
                    getDelegate().didFinishSignUpIDOverlap();
                    break;
            }
        }
    }


    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE a_eType) {
        if(getDelegate() != null){
            getDelegate().didFinishSignUpError();
        }
    }
}
