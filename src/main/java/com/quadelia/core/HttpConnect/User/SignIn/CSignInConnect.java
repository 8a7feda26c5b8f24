/*
 * Signs a member in with a login id and password, plus the device id and token and a float
 * location, and reports to an ISignInConnectDelegate. create stores the delegate, and
 * requestSignIn adds seven values and starts the request. The base class then calls
 * didFinishResult, which maps the result code to one of four outcomes, or didFinishError for a
 * failed request.
 */
package com.quadelia.core.HttpConnect.User.SignIn;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSignInConnect extends CCoreMemberConnect {

    /**
     * Named result codes from the reply; here -1 means no user data rather than a generic error as
     * in the other member requests.
     */
    private static final int RESULT_BLOCK = -99;
    private static final int RESULT_LOGIN_ERROR = -2;
    private static final int RESULT_NOT_USER_DATA = -1;

    private ISignInConnectDelegate m_pDelegate;

    public static CSignInConnect create(ISignInConnectDelegate pDelegate) {
        CSignInConnect pConnect = new CSignInConnect();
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
     * Latitude and longitude are sent as float values, not strings.
     */
    public void requestSignIn(String sAppType, String sLoginId, String sPassword, String sDeviceId, String sDeviceToken, float fLatitude, float fLongitude) {
        addData("app_type", sAppType);
        addData("login_id", sLoginId);
        addData("password", sPassword);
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
            // Code 1 passes the whole info object to the delegate without reading any field; any
            // unlisted code gets no callback.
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
        return "sign_in";
    }
}
