/*
 * Sends an edit to an existing story, with its category, its content, two image paths and two
 * upload files, and reports the outcome to a delegate. requestStoryModify adds all eight fields in
 * one pass and starts the request. didFinishResult calls the delegate's success callback only for
 * result code 1, and didFinishError reports failures. The delegate interface carries no payload in
 * either case.
 */
package com.quadelia.core.HttpConnect.Story.Modify;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CStoryModifyConnect extends CCoreStoryConnect {
    /**
     * Set once by create; when it is null, replies produce no callback.
     */
    private IStoryModifyConnectDelegate m_pDelegate;

    // =============================================================================================
    // - Create Method
    // =============================================================================================

    public static CStoryModifyConnect create(IStoryModifyConnectDelegate pDelegate) {
        CStoryModifyConnect pConnect = new CStoryModifyConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // =============================================================================================
    // - Get/Set Method
    // =============================================================================================

    private IStoryModifyConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryModifyConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // =============================================================================================
    // - Overriding
    // =============================================================================================

    @Override
    protected String getConnectType() {
        return "story_modify";
    }

    @Override
    protected void didFinishResult(JsonObject pObject) {
        if (getDelegate() != null) {
            // Any code but 1, such as -1, ends with no callback at all, since this method has no
            // no-data or failure branch.
            if (getResultCode(pObject) == 1) {
                getDelegate().didFinishStoryModifyResult();
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eError) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryModifyError();
        }
    }

    // =============================================================================================
    // - Etc Method
    // =============================================================================================

    public void requestStoryModify(String strAppType, String strStoryID, String strCategory, String strContent, String strOImagePath, String strTImagePath, File pUploadO, File pUploadT) {
        addData("app_type", strAppType);
        addData("story_id", strStoryID);
        addData("category", strCategory);
        addData("content", strContent);
        // Paths and files are passed as separate fields: first the two strings, then the two File
        // values.
        addData("story_o_image_path", strOImagePath);
        addData("story_t_image_path", strTImagePath);
        // This is the only one of these story connects that adds File values to its data.
        addData("upload_o", pUploadO);
        addData("upload_t", pUploadT);

        requestConnectStart();
    }
}
