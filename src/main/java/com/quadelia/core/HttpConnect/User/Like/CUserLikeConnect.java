/*
 * Sends a like from one user to another under the "member_like" connect type and reports the
 * outcome to a delegate. requestUserLike adds both ids as request data and starts the connection.
 * A reply becomes a true or false result, while a transport failure goes to a separate error
 * callback.
 */
package com.quadelia.core.HttpConnect.User.Like;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserLikeConnect extends CCoreMemberConnect {
    private IUserLikeConnectDelegate m_pDelegate;

    public static CUserLikeConnect create(final IUserLikeConnectDelegate pDelegate){
        CUserLikeConnect pInstance = new CUserLikeConnect();

        pInstance.setDelegate(pDelegate);
        return pInstance;
    }

    private IUserLikeConnectDelegate getDelegate(){
        return m_pDelegate;
    }
    private void setDelegate(final IUserLikeConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    public void requestUserLike(final String sUserID, final String sFromUserID){
        addData("user_id", sUserID);
        addData("from_user_id", sFromUserID);

        this.requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject obj){
        if(null != getDelegate()){
            // Only code 1 yields true, and -1 or any other code reports false. Unlike the list
            // connects, every reply therefore reaches the delegate.
            boolean bValid = false;
            int nCode = getResultCode(obj);
            if(1 == nCode){
                bValid = true;
            }

            getDelegate().didFinishUserLikeResult(bValid);
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        // eErrorType is not read, so every failure calls didFinishUserLikeError.
        if(null != getDelegate()){
            getDelegate().didFinishUserLikeError();
        }
    }

    @Override
    protected String getConnectType(){
        return "member_like";
    }
}
