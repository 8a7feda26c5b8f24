/*
 * Requests one page of a user's join list under the "member_join_list" connect type. create sets
 * the delegate. requestUserJoinList adds the user id, the page and a fixed page limit of 20, with
 * no app type, then starts the connection. The overridden hooks turn the result code, or a
 * transport failure, into one of three delegate callbacks.
 */
package com.quadelia.core.HttpConnect.User.JoinList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserJoinListConnect extends CCoreMemberConnect {
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IUserJoinListConnectDelegate m_pDelegate;

    public static CUserJoinListConnect create(final IUserJoinListConnectDelegate pDelegate){
        CUserJoinListConnect pInstance = new CUserJoinListConnect();

        pInstance.setDelegate(pDelegate);
        return pInstance;
    }

    private IUserJoinListConnectDelegate getDelegate(){
        return m_pDelegate;
    }
    private void setDelegate(final IUserJoinListConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    public void requestUserJoinList(final String sUserID, final int nPage){
        addData("user_id", sUserID);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        this.requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject obj){
        if(null != getDelegate()){
            int nCode = getResultCode(obj);

            // Code 1 passes the info array on and -1 reports no data. Other codes, or a missing
            // delegate, produce no callback.
            switch(nCode){
                case 1:
                    getDelegate().didFinishUserJoinListResult(getInfoJsonArray(obj));
                    break;
                case -1:
                    getDelegate().didFinishUserJoinListNoData();
                    break;
            }
        }
    }

    /**
     * Every error type leads to the same error callback.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        if(null != getDelegate()){
            getDelegate().didFinishUserJoinListError();
        }
    }

    @Override
    protected String getConnectType(){
        return "member_join_list";
    }
}
