/*
 * Success returns the sender's timestamp; failure carries no detail.
 */
package com.quadelia.core.HttpConnect.Message.Sender;

public interface IRoomSenderConnectDelegate {
	void didFinishMessageSenderResult(long lTimeMillis);
	void didFinishMessageSenderError();
}
