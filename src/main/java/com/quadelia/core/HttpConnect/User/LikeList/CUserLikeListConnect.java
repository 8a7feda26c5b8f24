/*
 * Requests one page of a user's like list under the "member_like_list" connect type. The delegate
 * is fixed by create. requestUserLikeList adds the user id, the page and a page limit of 20, then
 * starts the connection. The overridden hooks route the result code, or a transport failure, to
 * one of three delegate callbacks.
 */
package com.quadelia.core.HttpConnect.User.LikeList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserLikeListConnect extends CCoreMemberConnect {
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IUserLikeListConnectDelegate m_pDelegate;

    public static CUserLikeListConnect create(final IUserLikeListConnectDelegate pDelegate){
        CUserLikeListConnect pInstance = new CUserLikeListConnect();

        pInstance.setDelegate(pDelegate);
        return pInstance;
    }

    private IUserLikeListConnectDelegate getDelegate(){
        return m_pDelegate;
    }
    private void setDelegate(final IUserLikeListConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    public void requestUserLikeList(final String sUserID, final int nPage){
        addData("user_id", sUserID);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        this.requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject obj){
        if(null != getDelegate()){
            int nCode = getResultCode(obj);

            // Code 1 hands over the info array and -1 reports no data. For other codes the
            // delegate hears nothing.
            switch(nCode){
                case 1:
                    getDelegate().didFinishUserLikeListResult(getInfoJsonArray(obj));
                    break;
                case -1:
                    getDelegate().didFinishUserLikeListNoData();
                    break;
            }
        }
    }

    /**
     * The error type is dropped, so every failure ends in the same callback.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        if(null != getDelegate()){
            getDelegate().didFinishUserLikeListError();
        }
    }

    @Override
    protected String getConnectType(){
        return "member_like_list";
    }
}
