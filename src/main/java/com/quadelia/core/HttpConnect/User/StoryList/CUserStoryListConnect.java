/*
 * Fetches one page of a user's story list and forwards it to an IUserStoryListConnectDelegate.
 * requestUserStoryList queues the user ID, the page number and a fixed page size, then starts the
 * inherited request. The reply comes back through didFinishResult, which passes on the info array
 * for code 1 or signals no data for -1. didFinishError covers transport failures.
 */
package com.quadelia.core.HttpConnect.User.StoryList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserStoryListConnect extends CCoreMemberConnect {


    /**
     * Page size sent with every request; callers cannot change it.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IUserStoryListConnectDelegate m_pDelegate;

    public static CUserStoryListConnect create(IUserStoryListConnectDelegate a_pDelegate){
        CUserStoryListConnect pConnect = new CUserStoryListConnect();
        pConnect.setDelegate(a_pDelegate);
        return pConnect;
    }

    private IUserStoryListConnectDelegate getDelegate(){return m_pDelegate;}

    private void setDelegate(IUserStoryListConnectDelegate a_pDelegate){this.m_pDelegate = a_pDelegate;}


    @Override
    protected String getConnectType() {
        // Request key the base class sends for this connection.
        return "member_story_like_list";
    }

    /**
     * The page number is passed through unchanged, so its numbering is whatever the server
     * expects.
     */
    public void requestUserStoryList(String a_pUserID, int a_nPage){
        addData("user_id", a_pUserID);
        addData("page", a_nPage);
        addData("page_limit",DEFAULT_PAGE_LIMIT);
        requestConnectStart();
    }



    @Override
    protected void didFinishResult(JsonObject a_pObject) {
        if(getDelegate() != null) {
            int nResult = getResultCode(a_pObject);
            // Result codes other than 1 and -1 produce no callback.
            switch (nResult) {
                case 1:
                    getDelegate().didFinishUserStoryListResult(getInfoJsonArray(a_pObject));
                    break;
                case -1:
                    getDelegate().didFinishUserStoryListNoData();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE a_eType) {
        if(getDelegate() != null){
            getDelegate().didFinishUserStoryListError();
        }
    }
}
