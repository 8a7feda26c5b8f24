/*
 * Base for story requests: each subclass uses the "Story" path. The start method adds connect_type
 * from getConnectType before calling the parent start method, so subclasses only supply that name.
 */
package com.quadelia.core.HttpConnect.Story;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreStoryConnect extends CCoreHttpConnect {
	/***************************** abstract function *****************************/
	protected abstract String getConnectType();
	
	/***************************** connect *****************************/
	@Override
	protected String getPathURL() {
		return "Story";
	}
	
	@Override
	protected void requestConnectStart() {
		addData("connect_type", getConnectType());
		super.requestConnectStart();
	}
}
