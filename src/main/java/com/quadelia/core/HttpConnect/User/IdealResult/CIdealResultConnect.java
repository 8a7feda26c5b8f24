/*
 * Sends a "member_ideal_result" request that names user_id and from_user_id, and tells a delegate
 * only whether it succeeded, with no payload. create binds the delegate, and requestIdealResult
 * queues both IDs and starts the connection. The inherited flow then calls didFinishResult with
 * the reply or didFinishError on a connection failure.
 */
package com.quadelia.core.HttpConnect.User.IdealResult;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CIdealResultConnect extends CCoreMemberConnect {

    /**
     * Assigned only through create; a null value makes every outcome silent.
     */
    private IIdealResultConnectDelegate m_pDelegate;

    public static CIdealResultConnect create(IIdealResultConnectDelegate delegate)
    {
        CIdealResultConnect idealResultConnect = new CIdealResultConnect();
        idealResultConnect.setDelegate(delegate);
        return idealResultConnect;
    }

    private IIdealResultConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IIdealResultConnectDelegate delegate)
    {
        m_pDelegate = delegate;
    }

    public void requestIdealResult(String userId, String fromUserId)
    {
        addData("user_id", userId);
        addData("from_user_id", fromUserId);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject result)
    {
        if(getDelegate() == null)
        {
            return;
        }

        // Code 1 reports success and -1 reports an error; any other code falls through with no
        // callback.
        switch (getResultCode(result))
        {
            case -1:
            {
                getDelegate().didFinishIdealError();
            }
            break;

            case 1:
            {
                getDelegate().didFinishIdealResult();
            }
            break;
        }
    }

    @Override
    protected String getConnectType()
    {
        return "member_ideal_result";
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE error_type)
    {
        if(getDelegate() != null)
        {
            getDelegate().didFinishIdealError();
        }
    }
}
