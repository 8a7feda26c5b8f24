/*
 * Files a member_report about a user and tells an IReportConnectDelegate whether it succeeded.
 * create stores the delegate, and requestReport adds the five report fields and starts the
 * request. The base class then calls didFinishResult or didFinishError, and both lead to one of
 * two callbacks.
 */
package com.quadelia.core.HttpConnect.User.Report;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CReportConnect extends CCoreMemberConnect {

    /**
     * Set only in create; a null value means every outcome is ignored.
     */
    private IReportConnectDelegate m_pDelegate;

    public static CReportConnect create(IReportConnectDelegate pDelegate) {
        CReportConnect pConnect = new CReportConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private IReportConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IReportConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Unlike the other member requests shown here, this one sends no app_type.
     */
    public void requestReport(String sUserId, String sFromUserId, String sTempId, String sCategory, String sContent) {
        addData("user_id", sUserId);
        addData("from_user_id", sFromUserId);
        addData("temp_id", sTempId);
        addData("category", sCategory);
        addData("content", sContent);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // Only codes -1 and 1 trigger a callback; any other code is ignored.
            switch (nResultCode) {
                case -1:
                    getDelegate().didFinishReportError();
                    break;
                case 1:
                    getDelegate().didFinishReportResult();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishReportError();
        }
    }

    @Override
    protected String getConnectType() {
        return "member_report";
    }
}
