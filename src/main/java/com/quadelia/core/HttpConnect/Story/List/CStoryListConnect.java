/*
 * Fetches one page of stories filtered by gender, a block array, distance, age, write count and
 * location, and passes the reply to a delegate. create stores the delegate and calls
 * setLoadingState(false). requestStoryList adds fourteen fields, the last being a fixed page size
 * of 20, then starts the request. didFinishResult sends result code 1 on as the info array and -1
 * as no data, and didFinishError reports failures.
 */
package com.quadelia.core.HttpConnect.Story.List;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CStoryListConnect extends CCoreStoryConnect {
    /**
     * Twice the like-list page size; sent as page_limit on every request.
     */
    private final static int DEFAULT_PAGE_LIMIT = 20;
    private IStoryListConnectDelegate m_pDelegate;

    // =============================================================================================
    // - Create Method
    // =============================================================================================

    public static CStoryListConnect create(IStoryListConnectDelegate pDelegate) {
        CStoryListConnect pConnect = new CStoryListConnect();
        pConnect.setDelegate(pDelegate);
        // setLoadingState(false) is called here and in CStoryLikeMyListConnect only; the like,
        // like-list, line and modify connects leave it untouched.
        pConnect.setLoadingState(false);

        return pConnect;
    }

    // =============================================================================================
    // - Get/Set Method
    // =============================================================================================

    private IStoryListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // =============================================================================================
    // - Overriding
    // =============================================================================================

    @Override
    protected String getConnectType() {
        return "story_list";
    }

    @Override
    protected void didFinishResult(JsonObject pObject) {
        if (getDelegate() != null) {
            // Other result codes fall through both cases and produce no callback.
            switch (getResultCode(pObject)) {
                // Success
                case 1:
                    getDelegate().didFinishStoryListResult(pObject.get("info").getAsJsonArray());
                    break;

                // No-Data
                case -1:
                    getDelegate().didFinishStoryListNoData();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eError) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryListError();
        }
    }

    // =============================================================================================
    // - Etc Method
    // =============================================================================================

    public void requestStoryList(String strAppType, String strUserID, String strGender, JsonArray pBlock, int nMinDistance, int nMaxDistance, int nMinAge, int nMaxAge, int nMinWrite, int nMaxWrite, double dLocationLatitude, double dLocationLongitude, int nPage) {
        // Each range goes out as a min and max pair, and the values are sent as given; for
        // example, ages 20 and 30 become min_age 20 and max_age 30.
        addData("app_type", strAppType);
        addData("user_id", strUserID);
        addData("gender", strGender);
        // The block array is added as one JsonArray value alongside the scalar fields.
        addData("block", pBlock);
        addData("min_distance", nMinDistance);
        addData("max_distance", nMaxDistance);
        addData("min_age", nMinAge);
        addData("max_age", nMaxAge);
        addData("min_write", nMinWrite);
        addData("max_write", nMaxWrite);
        // Latitude and longitude are sent as doubles, unlike the int ranges above.
        addData("latitude", dLocationLatitude);
        addData("longitude", dLocationLongitude);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        requestConnectStart();
    }
}
