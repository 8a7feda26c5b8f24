/*
 * Callbacks for a notification-list request: a page of entries, an empty page, or failure.
 */
package com.quadelia.core.HttpConnect.Notification.List;

import com.google.gson.JsonArray;

public interface INotificationConnectDelegate {
	public void didFinishNotificationListResult(JsonArray pNotificationListArray);
	public void didFinishNotificationListNoData();
	public void didFinishNotificationListError();
}
