/*
 * Asks for a user's story line for a given app type and passes the reply to a delegate.
 * requestStoryLine adds the app type and the user ID and starts the request. didFinishResult sends
 * result code 1 through getInfoJsonObject as a JSON object and -1 as a no-data callback, and
 * didFinishError reports failures. Unlike the list connects, the success payload is an object, not
 * an array, and no paging fields are sent.
 */
package com.quadelia.core.HttpConnect.Story.Line;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryLineConnect extends CCoreStoryConnect {
    /**
     * A null delegate leaves both reply hooks silent.
     */
    private IStoryLineConnectDelegate m_pDelegate;

    // =============================================================================================
    // - Create Method
    // =============================================================================================

    public static CStoryLineConnect create(IStoryLineConnectDelegate pDelegate) {
        CStoryLineConnect pConnect = new CStoryLineConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // =============================================================================================
    // - Get/Set Method
    // =============================================================================================

    private IStoryLineConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryLineConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // =============================================================================================
    // - Overriding
    // =============================================================================================

    @Override
    protected String getConnectType() {
        return "story_line";
    }

    @Override
    protected void didFinishResult(JsonObject pObject) {
        if (getDelegate() != null) {
            // Only codes 1 and -1 reach the delegate; any other code ends with no callback.
            switch (getResultCode(pObject)) {
                // Success
                case 1:
                    // The info payload comes from the inherited getInfoJsonObject rather than from
                    // a direct get of info.
                    getDelegate().didFinishStoryLineResult(getInfoJsonObject(pObject));
                    break;

                // No-Data
                case -1:
                    getDelegate().didFinishStoryLineNoData();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eError) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryLineError();
        }
    }

    // =============================================================================================
    // - Etc Method
    // =============================================================================================

    public void requestStoryLine(String strAppType, String strUserID) {
        // No page or page_limit is added, so this request has no paging.
        addData("app_type", strAppType);
        addData("user_id", strUserID);

        requestConnectStart();
    }
}
