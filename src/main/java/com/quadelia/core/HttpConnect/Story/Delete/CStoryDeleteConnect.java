/*
 * Deletes a story by id and reports the outcome to the delegate given at creation.
 * requestStoryDelete queues the app type and story id, and the parent's start method adds
 * connect_type "story_delete". Result code 1 signals success. Code -1 and any transport error
 * share the error callback, so the delegate can't tell them apart. Other result codes, and a null
 * delegate, give no callback.
 */
package com.quadelia.core.HttpConnect.Story.Delete;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryDeleteConnect extends CCoreStoryConnect {
	/***************************** static function *****************************/
	public static CStoryDeleteConnect create(IStoryDeleteConnectDelegate pDelegate) {
		CStoryDeleteConnect pCStoryDeleteConnect = new CStoryDeleteConnect();
		pCStoryDeleteConnect.setDelegate(pDelegate);
		return pCStoryDeleteConnect;
	}
	
	/***************************** parameter *****************************/
	private IStoryDeleteConnectDelegate m_pDelegate;
	
	/***************************** get/set *****************************/
	private IStoryDeleteConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IStoryDeleteConnectDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}
	
	/***************************** connect *****************************/
	public void requestStoryDelete(String strAppType, String strStoryId) {
		addData("app_type", strAppType);
		addData("story_id", strStoryId);
		this.requestConnectStart();
	}
	
	@Override
	protected String getConnectType() {
		return "story_delete";
	}

	@Override
	protected void didFinishResult(JsonObject pResult) {
		if (this.getDelegate() != null) {
			int nResultCode = getResultCode(pResult);
			// Only the result code is read; a successful response's body carries nothing that is
			// passed on.
			switch (nResultCode) {
			case -1:
				this.getDelegate().didFinishStoryDeleteError();
				break;
			case 1:
				this.getDelegate().didFinishStoryDeleteResult();
				break;
			}
		}
	}
	
	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		// The error type is dropped, and the call matches the one made for result code -1.
		if (this.getDelegate() != null) {
			this.getDelegate().didFinishStoryDeleteError();
		}
	}
}
