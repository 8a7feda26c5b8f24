/*
 * Sends a "friend_add" request that pairs user_id with from_user_id and hands the reply to a
 * delegate as a yes/no flag. create binds the delegate, and requestUserFriendAdd queues the two
 * IDs and starts the connection. The inherited flow then calls didFinishResult or didFinishError.
 */
package com.quadelia.core.HttpConnect.User.Friend;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserFriendConnect extends CCoreMemberConnect {

    /**
     * Set once by create; when it is null, both callbacks are skipped.
     */
    private IUserFriendConnectDelegate m_pDelegate;

    public static CUserFriendConnect create(IUserFriendConnectDelegate delegate)
    {
        CUserFriendConnect userFriendConnect = new CUserFriendConnect();
        userFriendConnect.setDelegate(delegate);
        return userFriendConnect;
    }

    private IUserFriendConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IUserFriendConnectDelegate delegate)
    {
        m_pDelegate = delegate;
    }

    public void requestUserFriendAdd(String userID, String fromUserID)
    {
        addData("user_id", userID);
        addData("from_user_id", fromUserID);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject result)
    {
        if(getDelegate() == null)
        {
            return;
        }

        // Every parsed reply reaches the delegate here: code 1 gives isAdd true, while -1, 0 or
        // any other code gives false.
        getDelegate().didFinishUserFriendResult(getResultCode(result) == 1);
    }

    @Override
    protected String getConnectType() {
        return "friend_add";
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE error_type) {
        if(getDelegate() != null)
        {
            getDelegate().didFinishUserFriendError();
        }
    }
}
