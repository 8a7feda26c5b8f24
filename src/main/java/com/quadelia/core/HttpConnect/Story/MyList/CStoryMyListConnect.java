/*
 * Requests one page of a user's story list at a given position and reports the reply through a
 * delegate. The caller builds it with create, then calls requestStoryMyList, which loads the
 * request fields and starts the request. The base class later calls didFinishResult or
 * didFinishError, and these forward to the delegate's list, no-data or error method.
 */
package com.quadelia.core.HttpConnect.Story.MyList;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryMyListConnect extends CCoreStoryConnect {
	/**
	 * Page size sent with every page request, so each page asks for 20 entries whatever nPage is.
	 */
	private static final int DEFAULT_PAGE_LIMIT = 20;
	private IStoryMyListConnectDelegate m_pDelegate;

	// ------------------------------------------------------------------------------------------------------------
	// * Static
	// ------------------------------------------------------------------------------------------------------------
	public static CStoryMyListConnect create(IStoryMyListConnectDelegate pDelegate) {
		CStoryMyListConnect pResult = new CStoryMyListConnect();

		pResult.setDelegate(pDelegate);
		// Starts the new instance with its loading flag cleared before any request is made.
		pResult.setLoadingState(false);

		return pResult;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Property
	// ------------------------------------------------------------------------------------------------------------
	private IStoryMyListConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IStoryMyListConnectDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Logic
	// ------------------------------------------------------------------------------------------------------------
	public void requestStoryMyList(String strUserID, double latitude, double longitude, int nPage) {
		addData("user_id", strUserID);
		addData("latitude", latitude);
		addData("longitude", longitude);
		addData("page", nPage);
		addData("page_limit", DEFAULT_PAGE_LIMIT);

		requestConnectStart();
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Override
	// ------------------------------------------------------------------------------------------------------------
	@Override
	protected void didFinishResult(JsonObject pResult) {
		// With no delegate the reply is dropped, since there is nobody to tell.
		if(getDelegate() == null) { return; }

		switch(getResultCode(pResult)) {
		// Code -1 goes to the no-data callback rather than the error one, so an empty list is not
		// reported as a failure.
		case -1:
			getDelegate().didFinishStoryListNoData();
			break;

		case 1:
			// Code 1 needs an "info" array in the reply: with Gson, a missing key gives null and a
			// non-array value throws before the delegate is called.
			getDelegate().didFinishStoryListResult(pResult.get("info").getAsJsonArray());
			break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if(getDelegate() == null) { return; }

		getDelegate().didFinishStoryListError();
	}

	@Override
	protected String getConnectType() {
		return "story_my_list";
	}
}
