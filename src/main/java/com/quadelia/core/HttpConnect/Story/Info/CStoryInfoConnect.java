/*
 * Fetches one story's details for a user at a position and passes the outcome to a delegate.
 * requestStoryInfo queues the app type, story id, user id, latitude and longitude, and the
 * parent's start method adds connect_type "story_info". Result code 1 passes the object from
 * getInfoJsonObject, -1 means no data, and other codes give no callback. Any transport error goes
 * to the error callback.
 */
package com.quadelia.core.HttpConnect.Story.Info;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryInfoConnect extends CCoreStoryConnect {
	/***************************** static function *****************************/
	public static CStoryInfoConnect create(IStoryInfoConnectDelegate pDelegate) {
		CStoryInfoConnect pCStoryInfoConnect = new CStoryInfoConnect();
		pCStoryInfoConnect.setDelegate(pDelegate);
		return pCStoryInfoConnect;
	}
	
	/***************************** parameter *****************************/
	private IStoryInfoConnectDelegate m_pDelegate;

	/***************************** get/set *****************************/
	private IStoryInfoConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IStoryInfoConnectDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}
	
	/***************************** connect *****************************/
	public void requestStoryInfo(String strAppType, String strStoryId, String strUserId, double dLatitude, double dLongitude) {
		addData("app_type", strAppType);
		addData("story_id", strStoryId);
		addData("user_id", strUserId);
		// Coordinates are queued as given doubles, with no range check here.
		addData("latitude", dLatitude);
		addData("longitude", dLongitude);
		this.requestConnectStart();
	}
	
	@Override
	protected String getConnectType() {
		return "story_info";
	}

	@Override
	protected void didFinishResult(JsonObject pResult) {
		if (this.getDelegate() != null) {
			int nResultCode = getResultCode(pResult);
			// Only 1 and -1 are handled; any other code is dropped with no callback.
			switch (nResultCode) {
			case 1:
				this.getDelegate().didFinishStoryInfoResult(getInfoJsonObject(pResult));
				break;
			case -1:
				this.getDelegate().didFinishStoryInfoNoData();
				break;
			}
		}
	}
	
	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if (this.getDelegate() != null) {
			// Every error type maps to this one callback; eErrorType is not passed on.
			this.getDelegate().didFinishStoryInfoError();
		}
	}
}
