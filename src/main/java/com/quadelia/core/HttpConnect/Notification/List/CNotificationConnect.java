/*
 * Requests one page of notifications and passes the outcome to the delegate set at creation.
 * requestNotificationList queues the app type, page and a fixed page size of 20, then calls the
 * start method, which also adds connect_type "notification_list" through the parent. Result code 1
 * hands over the array from getInfoJsonArray, -1 means no data, and other codes give no callback.
 * Any transport error goes to the error callback, and every callback is skipped when the delegate
 * is null.
 */
package com.quadelia.core.HttpConnect.Notification.List;

import com.quadelia.core.HttpConnect.Notification.CCoreNotificationConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CNotificationConnect extends CCoreNotificationConnect {
	/***************************** constant *****************************/
	private static final int DEFAULT_PAGE_LIMIT = 20;

	/***************************** static function *****************************/
	public static CNotificationConnect create(INotificationConnectDelegate pDelegate) {
		CNotificationConnect pCNotificationConnect = new CNotificationConnect();
		// The delegate is fixed here; its setter is private.
		pCNotificationConnect.setDelegate(pDelegate);
		return pCNotificationConnect;
	}
	
	/***************************** parameter *****************************/
	private INotificationConnectDelegate m_pDelegate;
	
	/***************************** get/set *****************************/
	private INotificationConnectDelegate getDelegate() {
		return m_pDelegate;
	}

	private void setDelegate(INotificationConnectDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}
	
	/***************************** connect *****************************/
	public void requestNotificationList(String strAppType, int nPage) {
		addData("app_type", strAppType);
		addData("page", nPage);
		addData("page_limit", DEFAULT_PAGE_LIMIT);
		this.requestConnectStart();
	}

	@Override
	protected String getConnectType() {
		return "notification_list";
	}

	@Override
	protected void didFinishResult(JsonObject pResult) {
		if (this.getDelegate() != null) {
			int nResultCode = getResultCode(pResult);
			// Only 1 and -1 are handled; any other code is dropped with no callback.
			switch (nResultCode) {
			case 1:
				this.getDelegate().didFinishNotificationListResult(getInfoJsonArray(pResult));
				break;
			case -1:
				this.getDelegate().didFinishNotificationListNoData();
				break;
			}
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
		// The error type is not passed on; every failure looks the same to the delegate.
		if (this.getDelegate() != null) {
			this.getDelegate().didFinishNotificationListError();
		}
	}
}
