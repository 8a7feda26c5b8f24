/*
 * Signs in using only the device id and token and a float location, with no login id or password,
 * and reports to the same ISignInConnectDelegate as CSignInConnect. create stores the delegate,
 * and requestSimpleSignIn adds five values and starts the request. didFinishResult maps code 1 to
 * success with the info object, and -1, -2 and -99 to their own callbacks. Request failures go to
 * didFinishSignInError.
 */
package com.quadelia.core.HttpConnect.User.SignIn;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSimpleSignInConnect extends CCoreMemberConnect {

    /**
     * These codes match those in CSignInConnect, so one delegate can serve both classes.
     */
    private static final int RESULT_BLOCK = -99;
    private static final int RESULT_LOGIN_ERROR = -2;
    private static final int RESULT_NOT_USER_DATA = -1;

    private ISignInConnectDelegate m_pDelegate;

    public static CSimpleSignInConnect create(ISignInConnectDelegate pDelegate) {
        CSimpleSignInConnect pConnect = new CSimpleSignInConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private ISignInConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ISignInConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * With no credentials sent, the device id is the only identifying field in this request.
     */
    public void requestSimpleSignIn(String sAppType, String sDeviceId, String sDeviceToken, float fLatitude, float fLongitude) {
        addData("app_type", sAppType);
        addData("device_id", sDeviceId);
        addData("device_token", sDeviceToken);
        addData("latitude", fLatitude);
        addData("longitude", fLongitude);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // A code other than the four listed is ignored, with no callback.
            switch (nResultCode) {
                case RESULT_NOT_USER_DATA:
                    getDelegate().didFinishSignInNotData();
                    break;
                case RESULT_LOGIN_ERROR:
                    getDelegate().didFinishSignInLoginError();
                    break;
                case RESULT_BLOCK:
                    getDelegate().didFinishSignInBlock();
                    break;
                case 1:
                    getDelegate().didFinishSignInResult(getInfoJsonObject(pJsonObject));
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishSignInError();
        }
    }

    @Override
    protected String getConnectType() {
        return "simple_sign_in";
    }
}
