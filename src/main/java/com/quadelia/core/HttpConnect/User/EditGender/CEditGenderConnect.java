/*
 * Sends a user's new gender value to the member service and reports the outcome to a delegate.
 * create stores the delegate, and requestChangeGender loads the app type, user ID and gender and
 * starts the request. CCoreMemberConnect adds the "change_gender" connect type. The reply then
 * arrives through didFinishResult, or through didFinishError on failure.
 */
package com.quadelia.core.HttpConnect.User.EditGender;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CEditGenderConnect extends CCoreMemberConnect {
	private IEditGenderConnectDelegate m_pDelegate;

	// ------------------------------------------------------------------------------------------------------------
	// * Static
	// ------------------------------------------------------------------------------------------------------------
	public static CEditGenderConnect create(IEditGenderConnectDelegate pDelegate) {
		CEditGenderConnect pResult = new CEditGenderConnect();

		pResult.setDelegate(pDelegate);

		return pResult;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Property
	// ------------------------------------------------------------------------------------------------------------
	private IEditGenderConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IEditGenderConnectDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Logic
	// ------------------------------------------------------------------------------------------------------------
	public void requestChangeGender(String strAppType, String strUserID, String strGender) {
		addData("app_type", strAppType);
		addData("user_id", strUserID);
		// The gender is passed through as the caller's String, unchanged and unchecked here.
		addData("gender", strGender);

		requestConnectStart();
	}

	// ------------------------------------------------------------------------------------------------------------
	// * Override
	// ------------------------------------------------------------------------------------------------------------
	@Override
	protected void didFinishResult(JsonObject pResult) {
		if(getDelegate() == null) { return; }

		switch(getResultCode(pResult)) {
		// Code -1 and a transport failure share one error callback, so the delegate can't tell a
		// refused change from a failed connection.
		case -1:
			getDelegate().didFinishEditGenderError();
			break;

		case 1:
			// Code 1 is read only as success, and no field of the reply is used.
			getDelegate().didFinishEditGenderResult();
			break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		if(getDelegate() == null) { return; }

		// The error type in eErrorType is not passed on to the delegate.
		getDelegate().didFinishEditGenderError();
	}

	@Override
	protected String getConnectType() {
		return "change_gender";
	}
}
