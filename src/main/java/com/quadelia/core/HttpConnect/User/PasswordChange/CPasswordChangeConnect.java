/*
 * Asks the server to change a password by sending app type, login id, phone number and new
 * password, and reports a single success flag to a delegate. Obtain instances through create so
 * the delegate is set before requestPasswordChange starts the request.
 */
package com.quadelia.core.HttpConnect.User.PasswordChange;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPasswordChangeConnect extends CCoreMemberConnect
{
    private IPasswordChangeConnectDelegate m_pDelegate;

    private IPasswordChangeConnectDelegate getDelegate(){
        return m_pDelegate;
    }

    private void setDelegate(IPasswordChangeConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CPasswordChangeConnect create(IPasswordChangeConnectDelegate pDelegate)
    {
        CPasswordChangeConnect pConnect = new CPasswordChangeConnect();

        if(pConnect != null) {
            pConnect.setDelegate(pDelegate);
        }

        return pConnect;
    }

    public void requestPasswordChange(
            final String szAppType,
            final String szLoginID,
            final String szPhoneNumber,
            final String szPassword
    )
    {
        addData("app_type", szAppType);
        addData("login_id", szLoginID);
        addData("phone_number", szPhoneNumber);
        addData("password", szPassword);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pResult)
    {
        if(getDelegate() != null) {
            int iCode = getResultCode(pResult);

            // Only code 1 counts as success; -1, 0 or any other code all report false.
            getDelegate().didFinishChangePasswordResult((iCode == 1) ? true : false);
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null) {
            // A transport error also reports false, so the delegate cannot tell it apart from a
            // rejected result code.
            getDelegate().didFinishChangePasswordResult(false);
        }
    }

    @Override
    protected String getConnectType()
    {
        return "password_change";
    }
}
