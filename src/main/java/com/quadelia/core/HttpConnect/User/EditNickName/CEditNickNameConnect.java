/*
 * Sends a user's new nickname as a "change_nick_name" request and reports the outcome to one
 * delegate. create binds the delegate, and requestChangeNickName queues app_type, user_id and
 * nick_name before it starts the connection. The inherited flow then calls didFinishResult with
 * the parsed reply, or didFinishError when the connection fails.
 */
package com.quadelia.core.HttpConnect.User.EditNickName;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CEditNickNameConnect extends CCoreMemberConnect {

    /**
     * Assigned only by create through the private setter; a null delegate makes every result and
     * error callback a silent no-op.
     */
    private IEditNickNameConnectDelegate m_pDelegate;

    public static CEditNickNameConnect create(IEditNickNameConnectDelegate delegate)
    {
        CEditNickNameConnect editNickNameConnect = new CEditNickNameConnect();
        editNickNameConnect.setDelegate(delegate);
        return editNickNameConnect;
    }

    private IEditNickNameConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IEditNickNameConnectDelegate delegate)
    {
        m_pDelegate = delegate;
    }

    public void requestChangeNickName(String appType, String userID, String nickName)
    {
        addData("app_type", appType);
        addData("user_id", userID);
        addData("nick_name", nickName);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject result)
    {
        if(getDelegate() == null)
        {
            return;
        }

        // A reply code of 1 reports success and -1 reports an error; any other code matches
        // neither case and produces no callback.
        switch (getResultCode(result))
        {
            case -1:
            {
                getDelegate().didFinishEditNickNameError();
            }
            break;

            case 1:
            {
                getDelegate().didFinishEditNickNameResult();
            }
            break;
        }
    }

    @Override
    protected String getConnectType()
    {
        return "change_nick_name";
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE error_type)
    {
        if(getDelegate() != null)
        {
            getDelegate().didFinishEditNickNameError();
        }
    }
}
