/*
 * Fetches the block list for one user from the member service and hands the entries to a delegate.
 * create stores the delegate, and requestUserBlockList loads the user ID and starts the request.
 * CCoreMemberConnect tags the request with "block_list". A non-success reply code and a transport
 * failure both reach the same error callback.
 */
package com.quadelia.core.HttpConnect.User.BlockList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserBlockListConnect extends CCoreMemberConnect {
	private IUserBlockListConnectDelegate m_pDelegate;

	// ------------------------------------------------------------------------------------------------------------
	// * Static
	// ------------------------------------------------------------------------------------------------------------
	public static CUserBlockListConnect create(IUserBlockListConnectDelegate pDelegate) {
		CUserBlockListConnect pResult = new CUserBlockListConnect();

		pResult.setDelegate(pDelegate);

		return pResult;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Property
	// ------------------------------------------------------------------------------------------------------------
	private IUserBlockListConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IUserBlockListConnectDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Logic
	// ------------------------------------------------------------------------------------------------------------
	public void requestUserBlockList(String strUserID) {
		addData("user_id", strUserID);

		requestConnectStart();
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Override
	// ------------------------------------------------------------------------------------------------------------
	@Override
	protected void didFinishResult(JsonObject pResult) {
		if(getDelegate() == null) { return; }

		// Code 1 must come with an "info" array, because Gson returns null for a missing key and
		// throws for a non-array value.
		switch(getResultCode(pResult)) {
		case 1:
			getDelegate().didFinishUserBlockListResult(pResult.get("info").getAsJsonArray());
			break;

		// No code here stands for an empty list, unlike the story list: any code but 1, including
		// -1, is reported as an error.
		default:
			getDelegate().didFinishUserBlockListError();
			break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if(getDelegate() == null) { return; }

		// The error type is not passed on, so the delegate can't tell this case from a rejected
		// reply.
		getDelegate().didFinishUserBlockListError();
	}

	@Override
	protected String getConnectType() {
		return "block_list";
	}
}
