/*
 * Base for notification requests: each subclass uses the "Notification" path. At start,
 * connect_type from getConnectType is added before the parent start method runs, so subclasses
 * never set it themselves.
 */
package com.quadelia.core.HttpConnect.Notification;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreNotificationConnect extends CCoreHttpConnect {
	/***************************** abstract function *****************************/
	protected abstract String getConnectType();
	
	/***************************** connect *****************************/
	@Override
	protected String getPathURL() {
		return "Notification";
	}

	@Override
	public void requestConnectStart() {
		addData("connect_type", getConnectType());
		super.requestConnectStart();
	}
}
