/*
 * Sends a user's new age to the member service and tells a delegate whether the change took.
 * create stores the delegate, and requestChangeAge loads the app type, user ID and age and starts
 * the request. CCoreMemberConnect tags the request "change_age". A reply code of -1 and a
 * transport failure both end in the same error callback.
 */
package com.quadelia.core.HttpConnect.User.EditAge;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CEditAgeConnect extends CCoreMemberConnect {
	private IEditAgeConnectDelegate m_pDelegate;

	// ------------------------------------------------------------------------------------------------------------
	// * Static
	// ------------------------------------------------------------------------------------------------------------
	public static CEditAgeConnect create(IEditAgeConnectDelegate pDelegate) {
		CEditAgeConnect pResult = new CEditAgeConnect();

		pResult.setDelegate(pDelegate);

		return pResult;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Property
	// ------------------------------------------------------------------------------------------------------------
	private IEditAgeConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IEditAgeConnectDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Logic
	// ------------------------------------------------------------------------------------------------------------
	public void requestChangeAge(String strAppType, String strUserID, String strAge) {
		addData("app_type", strAppType);
		addData("user_id", strUserID);
		// The age travels as a String, so the caller formats it, and no range check is made on it
		// here.
		addData("age", strAge);

		requestConnectStart();
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Override
	// ------------------------------------------------------------------------------------------------------------
	@Override
	protected void didFinishResult(JsonObject pResult) {
		if(getDelegate() == null) { return; }

		switch(getResultCode(pResult)) {
		// Code -1 maps to the error callback, not to a separate no-data case as in the story list.
		case -1:
			getDelegate().didFinishEditAgeError();
			break;

		// Code 1 carries no payload to read, so the delegate only learns that the change
		// succeeded.
		case 1:
			getDelegate().didFinishEditAgeResult();
			break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if(getDelegate() == null) { return; }

		getDelegate().didFinishEditAgeError();
	}

	@Override
	protected String getConnectType() {
		return "change_age";
	}
}
