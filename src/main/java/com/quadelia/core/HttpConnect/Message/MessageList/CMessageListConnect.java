/*
 * Requests one page of messages for a room and hands the outcome to the delegate given at
 * creation. requestMessageList queues the app type, room id, page number and a fixed page size,
 * then calls the inherited start method. The overridden hooks didFinishResult and didFinishError
 * pass the outcome on. A result code of 1 passes the "info" array, -1 reports no data, and any
 * other code is dropped. No callback is made when the delegate is null.
 */
package com.quadelia.core.HttpConnect.Message.MessageList;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMessageListConnect extends CCoreMessageConnect {
	/***************************** constant *****************************/
	private static final int DEFAULT_PAGE_LIMIT = 20;

	/***************************** static function *****************************/
	public static CMessageListConnect create(IMessageListConnectDelegate pDelegate) {
		CMessageListConnect pCMessageListConnect = new CMessageListConnect();
		// The delegate is fixed here because setDelegate is private, so an instance can't be
		// pointed at another listener later.
		pCMessageListConnect.setDelegate(pDelegate);
		return pCMessageListConnect;
	}
	
	/***************************** parameter *****************************/
	private IMessageListConnectDelegate m_pDelegate;

	/***************************** get/set *****************************/
	private IMessageListConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(IMessageListConnectDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}
	
	/***************************** connect *****************************/
	public void requestMessageList(String strAppType, String strRoomId, int nPage) {
		addData("app_type", strAppType);
		addData("room_id", strRoomId);
		addData("page", nPage);
		addData("page_limit", DEFAULT_PAGE_LIMIT);
		this.requestConnectStart();
	}

	@Override
	protected String getConnectType() {
		return "message_list";
	}

	@Override
	protected void didFinishResult(JsonObject pResult) {
		if (this.getDelegate() != null) {
			int nResultCode = getResultCode(pResult);
			// Only 1 and -1 are handled; any other code falls through the switch and the delegate
			// hears nothing.
			switch (nResultCode) {
			case 1:
				// A code-1 response must carry an "info" member holding an array. Gson's get
				// returns null for a missing key, and getAsJsonArray would then throw.
				this.getDelegate().didFinishMessageListResult(pResult.get("info").getAsJsonArray());
				break;
			case -1:
				this.getDelegate().didFinishMessageListNoData();
				break;
			}
		}
	}
	
	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		// Every error type maps to the one error callback; eErrorType is not passed on.
		if (this.getDelegate() != null) {
			this.getDelegate().didFinishMessageListError();
		}
	}
}
