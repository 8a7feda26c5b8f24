/*
 * Asks the member service to add a block entry linking two user IDs and reports the outcome
 * through a delegate. create stores the delegate, and requestUserBlockAdd loads both IDs and
 * starts the request. CCoreMemberConnect adds the "block_add" connect type before the base start
 * runs. The reply comes back through didFinishResult or didFinishError.
 */
package com.quadelia.core.HttpConnect.User.Block;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserBlockConnect extends CCoreMemberConnect {
	private IUserBlockConnectDelegate m_pDelegate;

	// ------------------------------------------------------------------------------------------------------------
	// * Static
	// ------------------------------------------------------------------------------------------------------------
	public static CUserBlockConnect create(IUserBlockConnectDelegate pDelegate) {
		CUserBlockConnect pResult = new CUserBlockConnect();

		pResult.setDelegate(pDelegate);

		return pResult;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Property
	// ------------------------------------------------------------------------------------------------------------
	private IUserBlockConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IUserBlockConnectDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Logic
	// ------------------------------------------------------------------------------------------------------------
	public void requestUserBlockAdd(String strUserID, String strFromUserID) {
		// The two IDs go under separate keys, "user_id" and "from_user_id", so swapping the
		// arguments changes the request.
		addData("user_id", strUserID);
		addData("from_user_id", strFromUserID);

		requestConnectStart();
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Override
	// ------------------------------------------------------------------------------------------------------------
	@Override
	protected void didFinishResult(JsonObject pResult) {
		if(getDelegate() == null) { return; }

		// Every reply is turned into a flag through the same callback: code 1 gives true, and any
		// other code, such as -1, gives false.
		getDelegate().didFinishUserBlockResult(getResultCode(pResult) == 1);
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if(getDelegate() == null) { return; }

		// Transport failures use a separate callback, and the error type is not passed on.
		getDelegate().didFinishUserBlockError();
	}

	@Override
	protected String getConnectType() {
		return "block_add";
	}
}
