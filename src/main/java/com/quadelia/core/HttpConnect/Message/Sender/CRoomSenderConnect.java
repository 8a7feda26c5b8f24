/*
 * Sends one message to a room, with two attached files, and reports the outcome to a delegate.
 * requestSender stores the caller's timestamp, queues each text field and both files under fixed
 * keys, then starts the request. On result code 1 the delegate receives that stored timestamp
 * back, so the callback carries the same value the caller passed in. Code -1 and any transport
 * error both go to the single error callback. Other codes produce no callback.
 */
package com.quadelia.core.HttpConnect.Message.Sender;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CRoomSenderConnect extends CCoreMessageConnect {
	/***************************** static function *****************************/
	public static CRoomSenderConnect create(IRoomSenderConnectDelegate pDelegate) {
		CRoomSenderConnect pCRoomSenderConnect = new CRoomSenderConnect();
		pCRoomSenderConnect.setDelegate(pDelegate);
		return pCRoomSenderConnect;
	}
	
	/***************************** parameter *****************************/
	private long m_lTimeMillis;
	private IRoomSenderConnectDelegate m_pDelegate;
	
	/***************************** get/set *****************************/
	private long getTimeMillis() {
		return m_lTimeMillis;
	}
	
	private IRoomSenderConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setTimeMillis(long m_lTimeMillis) {
		this.m_lTimeMillis = m_lTimeMillis;
	}
	
	private void setDelegate(IRoomSenderConnectDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}

	/***************************** connect *****************************/
	public void requestSender(
			String strAppType, String strFromAppType, String strUserId, String strRoomId,
			String strNickName, String strGender, String strAge,
			String strMessage, String strOPath, String strTPath,
			String strUserDeviceToken, String strSendDeviceToken,
			String strContent, long lTimeMillis,
			File pFileO, File pFileT) {
		// Stored before the request starts, so the value is already in place when the result comes
		// back.
		setTimeMillis(lTimeMillis);
		// Each key string is the field name in the request, so renaming one changes what is sent.
		addData("app_type", strAppType);
		addData("from_app_type", strFromAppType);
		addData("user_id", strUserId);
		addData("room_id", strRoomId);
		addData("nick_name", strNickName);
		addData("gender", strGender);
		addData("age", strAge);
		addData("message", strMessage);
		addData("o_image_path", strOPath);
		addData("t_image_path", strTPath);
		addData("user_device_token", strUserDeviceToken);
		addData("send_device_token", strSendDeviceToken);
		addData("content", strContent);
		addData("upload_o", pFileO);
		addData("upload_t", pFileT);

		this.requestConnectStart();
	}
	
	@Override
	protected String getConnectType() {
		return "room_sender";
	}

	@Override
	protected void didFinishResult(JsonObject pResult) {
		if (this.getDelegate() != null) {
			int nResultCode = getResultCode(pResult);
			// Here -1 means failure, unlike the list requests where -1 means no data; codes other
			// than 1 and -1 give no callback.
			switch (nResultCode) {
			case -1:
				this.getDelegate().didFinishMessageSenderError();
				break;
			case 1:
				this.getDelegate().didFinishMessageSenderResult(getTimeMillis());
				break;
			}
		}
	}
	
	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		// Uses the same callback as result code -1, so the delegate can't tell a transport error
		// from a rejected send.
		if (this.getDelegate() != null) {
			this.getDelegate().didFinishMessageSenderError();
		}
	}
}
