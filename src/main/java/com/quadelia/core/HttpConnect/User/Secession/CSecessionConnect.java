/*
 * Sends a secession request for a user and device and reports the outcome to an
 * ISecessionConnectDelegate. create stores the delegate, and requestSecession adds app_type,
 * user_id and device_id and then starts the request. The base class's later call to
 * didFinishResult or didFinishError is mapped to a success or an error callback.
 */
package com.quadelia.core.HttpConnect.User.Secession;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSecessionConnect extends CCoreMemberConnect {

    /**
     * Assigned by create only; if it is null, neither handler calls out.
     */
    private ISecessionConnectDelegate m_pDelegate;

    public static CSecessionConnect create(ISecessionConnectDelegate pDelegate) {
        CSecessionConnect pConnect = new CSecessionConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private ISecessionConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ISecessionConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * The device id travels with the user id, so the caller must supply both.
     */
    public void requestSecession(String sAppType, String sUserId, String sDeviceId) {
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("device_id", sDeviceId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // A code outside -1 and 1 matches no case and produces no callback.
            switch (nResultCode) {
                case -1:
                    getDelegate().didFinishSecessionError();
                    break;
                case 1:
                    getDelegate().didFinishSecessionResult();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishSecessionError();
        }
    }

    @Override
    protected String getConnectType() {
        return "secession";
    }
}
