/*
 * Callbacks a message-list request uses to report a page of messages, an empty result, or failure.
 */
package com.quadelia.core.HttpConnect.Message.MessageList;

import com.google.gson.JsonArray;

public interface IMessageListConnectDelegate {
	public void didFinishMessageListResult(JsonArray pMessageInfoArray);
	public void didFinishMessageListNoData();
	public void didFinishMessageListError();
}
