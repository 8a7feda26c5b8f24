/*
 * Requests one page of the likes on a story and hands the reply to a delegate.
 * requestStoryLikeList adds the story ID, the page number and a fixed page size of ten, then
 * starts the request. didFinishResult sends result code 1 on as the info array and -1 as a no-data
 * callback, while didFinishError reports any failure. The delegate is set once in create and may
 * be null, in which case replies are dropped.
 */
package com.quadelia.core.HttpConnect.Story.LikeList;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryLikeListConnect extends CCoreStoryConnect {
    /**
     * Sent as page_limit with every request, so callers choose only the page number.
     */
    private final static int DEFAULT_PAGE_LIMIT = 10;
    private IStoryLikeListConnectDelegate m_pDelegate;

    // =============================================================================================
    // - Create Method
    // =============================================================================================

    public static CStoryLikeListConnect create(IStoryLikeListConnectDelegate pDelegate) {
        CStoryLikeListConnect pConnect = new CStoryLikeListConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // =============================================================================================
    // - Get/Set Method
    // =============================================================================================

    private IStoryLikeListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryLikeListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // =============================================================================================
    // - Overriding
    // =============================================================================================

    @Override
    protected String getConnectType() {
        return "story_like_list";
    }

    @Override
    protected void didFinishResult(JsonObject pObject) {
        if (getDelegate() != null) {
            // Codes other than 1 and -1 match no case, so no callback is made for them.
            switch (getResultCode(pObject)) {
                // Success
                case 1:
                    // On success the info member is read as a JSON array for the delegate.
                    getDelegate().didFinishStoryLikeListResult(pObject.get("info").getAsJsonArray());
                    break;

                // No-Data
                case -1:
                    getDelegate().didFinishStoryLikeListNoData();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eError) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryLikeListError();
        }
    }

    // =============================================================================================
    // - Etc Method
    // =============================================================================================

    public void requestStoryLikeList(String strStoryID, int nPage) {
        addData("story_id", strStoryID);
        // nPage goes out unchanged, and the page size beside it stays 10 whatever page is asked
        // for.
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        requestConnectStart();
    }
}
