/*
 * Sends a story like request for one user and story, then turns the server's reply into a single
 * pass-or-fail callback on a delegate. create builds the object and stores the delegate, and
 * requestStoryLike adds the two fields and starts the request. The overrides didFinishResult and
 * didFinishError pass the reply on to the delegate when one is set.
 */
package com.quadelia.core.HttpConnect.Story.Like;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryLikeConnect extends CCoreStoryConnect {
    /**
     * Set once by create; a null delegate makes both reply hooks do nothing.
     */
    private IStoryLikeConnectDelegate m_pDelegate;

    // =============================================================================================
    // - Create Method
    // =============================================================================================

    public static CStoryLikeConnect create(IStoryLikeConnectDelegate pDelegate) {
        // Building through the private setter means the delegate can only be chosen here, at
        // creation.
        CStoryLikeConnect pConnect = new CStoryLikeConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // =============================================================================================
    // - Get/Set Method
    // =============================================================================================

    private IStoryLikeConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryLikeConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // =============================================================================================
    // - Overriding
    // =============================================================================================

    @Override
    protected String getConnectType() {
        // Key that sets this connect apart from the other story connects sharing the same base.
        return "story_like";
    }

    @Override
    protected void didFinishResult(JsonObject pObject) {
        if (getDelegate() != null) {
            // Only result code 1 counts as success: a code of 1 sends true, while 0, -1 or any
            // other value sends false.
            boolean bCode = true;
            if (getResultCode(pObject) != 1) {
                bCode = false;
            }

            getDelegate().didFinishStoryLikeResult(bCode);
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eError) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryLikeError();
        }
    }

    // =============================================================================================
    // - Etc Method
    // =============================================================================================

    public void requestStoryLike(String strUserID, String strStoryID) {
        // Data is added before requestConnectStart so that it is in place when the request starts.
        addData("user_id", strUserID);
        addData("story_id", strStoryID);

        requestConnectStart();
    }
}
