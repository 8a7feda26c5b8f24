/*
 * Base for member-service requests: it sets the path to "Member" for every subclass and tags each
 * request with the subclass's connect type.
 */
package com.quadelia.core.HttpConnect.User;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreMemberConnect extends CCoreHttpConnect {
	//	------------------------------------------------------------------------------------------------------------
	//	* Logic
	//	------------------------------------------------------------------------------------------------------------
	@Override public void requestConnectStart() {
		// Added before the base start runs, so the field is already in the request data when the
		// base start is reached.
		addData("connect_type", getConnectType());
		super.requestConnectStart();
	}

	//	------------------------------------------------------------------------------------------------------------
	//	* Override
	//	------------------------------------------------------------------------------------------------------------
	@Override protected String getPathURL() {
		return "Member";
	}

	/**
	 * Each subclass returns the fixed value that requestConnectStart sends as "connect_type".
	 */
	protected abstract String getConnectType();
}
