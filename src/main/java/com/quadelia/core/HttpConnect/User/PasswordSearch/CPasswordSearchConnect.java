/*
 * Starts a password search by sending app type, login id and phone number, and reports the outcome
 * to a delegate as one success flag. The delegate is set in create, and the overridden hooks
 * respond after requestPasswordSearch starts the request.
 */
package com.quadelia.core.HttpConnect.User.PasswordSearch;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPasswordSearchConnect extends CCoreMemberConnect
{
    private IPasswordSearchConnectDelegate m_pDelegate;

    private IPasswordSearchConnectDelegate getDelegate(){
        return m_pDelegate;
    }

    private void setDelegate(IPasswordSearchConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    public static CPasswordSearchConnect create(IPasswordSearchConnectDelegate pDelegate)
    {
        CPasswordSearchConnect pConnect = new CPasswordSearchConnect();

        if(pConnect != null) {
            pConnect.setDelegate(pDelegate);
        }

        return pConnect;
    }

    public void requestPasswordSearch(
            final String szAppType,
            final String szLoginID,
            final String szPhoneNumber
    )
    {
        addData("app_type", szAppType);
        addData("login_id", szLoginID);
        addData("phone_number", szPhoneNumber);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pResult)
    {
        if(getDelegate() != null) {
            int iCode = getResultCode(pResult);

            // Any code other than 1 maps to false; for example, a response code of -1 or 0 both
            // report a failed search.
            getDelegate().didFinishSearchPasswordResult((iCode == 1) ? true : false);
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if(getDelegate() != null) {
            // Transport errors share the false callback with failed result codes, and the error
            // type is dropped.
            getDelegate().didFinishSearchPasswordResult(false);
        }
    }

    @Override
    protected String getConnectType()
    {
        return "password_search";
    }
}
