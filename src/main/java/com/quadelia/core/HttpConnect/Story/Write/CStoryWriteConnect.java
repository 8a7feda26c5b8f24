/*
 * Uploads a new story, with its text, category, position and two files, and hands the new story's
 * ID back through a delegate. create stores the delegate, and requestStoryWrite fills the request
 * fields and starts the request. The base class's later call to didFinishResult or didFinishError
 * decides which delegate method runs.
 */
package com.quadelia.core.HttpConnect.Story.Write;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CStoryWriteConnect extends CCoreStoryConnect {
	private IStoryWriteConnectDelegate m_pDelegate;

	// ------------------------------------------------------------------------------------------------------------
	// * Static
	// ------------------------------------------------------------------------------------------------------------
	public static CStoryWriteConnect create(IStoryWriteConnectDelegate pDelegate) {
		CStoryWriteConnect pResult = new CStoryWriteConnect();

		pResult.setDelegate(pDelegate);

		return pResult;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Property
	// ------------------------------------------------------------------------------------------------------------
	private IStoryWriteConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IStoryWriteConnectDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Logic
	// ------------------------------------------------------------------------------------------------------------
	public void requestStoryWrite(String strAppType, String strUserID, String strCategory, String strContent, double latitude, double longitude, File pUploadOFile, File pUploadTFile) {
		addData("app_type", strAppType);
		addData("user_id", strUserID);
		addData("category", strCategory);
		addData("content", strContent);
		addData("latitude", latitude);
		addData("longitude", longitude);
		addData("upload_o", pUploadOFile);
		addData("upload_t", pUploadTFile);

		requestConnectStart();
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Override
	// ------------------------------------------------------------------------------------------------------------
	@Override
	protected void didFinishResult(JsonObject pResult) {
		// With no delegate the outcome is dropped.
		if(getDelegate() == null) { return; }

		switch(getResultCode(pResult)) {
		case 1:
			// On code 1 the info object must carry "story_id". Gson's getAsString turns a numeric
			// ID such as 42 into "42", so the delegate gets a String either way.
			String strStoryId = getInfoJsonObject(pResult).get("story_id").getAsString();
			getDelegate().didFinishStoryWriteResult(strStoryId);
			break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if(getDelegate() == null) { return; }

		// The error type is not passed on, so the delegate sees every transport failure the same
		// way.
		getDelegate().didFinishStoryWriteError();
	}

	@Override
	protected String getConnectType() {
		return "story_write";
	}
}
