/*
 * Requests one page of liked-story data for a user, along with a latitude and a longitude, and
 * passes the reply to a delegate. create stores the delegate and calls setLoadingState(false).
 * requestStoryLikeMyList adds five fields, ending with a fixed page size of 20, and starts the
 * request. didFinishResult sends result code 1 on as the info array and -1 as no data, and
 * didFinishError reports failures.
 */
package com.quadelia.core.HttpConnect.Story.MyLike;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryLikeMyListConnect extends CCoreStoryConnect {
    /**
     * Matches the 20 used by CStoryListConnect rather than the 10 used by CStoryLikeListConnect.
     */
    private final static int DEFAULT_PAGE_LIMIT = 20;
    private IStoryLikeMyListConnectDelegate m_pDelegate;

    // =============================================================================================
    // - Create Method
    // =============================================================================================

    public static CStoryLikeMyListConnect create(IStoryLikeMyListConnectDelegate pDelegate) {
        CStoryLikeMyListConnect pConnect = new CStoryLikeMyListConnect();
        pConnect.setDelegate(pDelegate);
        // Same loading-state call that CStoryListConnect makes in its create.
        pConnect.setLoadingState(false);

        return pConnect;
    }

    // =============================================================================================
    // - Get/Set Method
    // =============================================================================================

    private IStoryLikeMyListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryLikeMyListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // =============================================================================================
    // - Overriding
    // =============================================================================================

    @Override
    protected String getConnectType() {
        return "story_like_my_list";
    }

    @Override
    protected void didFinishResult(JsonObject pObject) {
        if (getDelegate() != null) {
            // The callbacks reuse the StoryLikeList names, but they belong to
            // IStoryLikeMyListConnectDelegate, not to the like-list interface; codes other than 1
            // and -1 give no callback.
            switch (getResultCode(pObject)) {
                // Success
                case 1:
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

    public void requestStoryLikeMyList(String strUserID, double dLocationLatitude, double dLocationLongitude, int nPage) {
        addData("user_id", strUserID);
        // Location is sent on this call, unlike in CStoryLikeListConnect, which sends only the
        // story ID and the paging fields.
        addData("latitude", dLocationLatitude);
        addData("longitude", dLocationLongitude);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        requestConnectStart();
    }
}
