/*
 * Asks the member_point service for a user's point total and hands the number to an
 * IPointConnectDelegate. create stores the delegate and requestPoint sends app_type and user_id.
 * On result code 1, didFinishResult reads the integer from the reply's info object. Code -1 and
 * request failures both go to the single error callback.
 */
package com.quadelia.core.HttpConnect.User.Point;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPointConnect extends CCoreMemberConnect {

    /**
     * A null delegate makes both finish handlers return without doing anything.
     */
    private IPointConnectDelegate m_pDelegate;

    public static CPointConnect create(IPointConnectDelegate pDelegate) {
        CPointConnect pConnect = new CPointConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private IPointConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPointConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestPoint(String sAppType, String sUserId) {
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // Codes other than -1 and 1 fall through the switch with no callback.
            switch (nResultCode) {
                case -1:
                    getDelegate().didFinishPointError();
                    break;
                case 1:
                    // The info object must hold a numeric point member; for example, an info
                    // object of {"point": 120} gives didFinishPointResult(120).
                    JsonObject pInfoObject = getInfoJsonObject(pJsonObject);
                    getDelegate().didFinishPointResult(pInfoObject.get("point").getAsInt());
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPointError();
        }
    }

    @Override
    protected String getConnectType() {
        return "member_point";
    }
}
