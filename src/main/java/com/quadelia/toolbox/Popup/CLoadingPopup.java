/*
 * Shows a loading popup and keeps one static reference to the instance that is currently alive, so
 * code with no handle on it can still close it. start launches the popup as an activity through an
 * Intent. The instance registers itself in create() and unregisters in onDestroy(). stop does not
 * finish anything at once: it posts a task that, 500 ms later, finishes whichever instance is
 * registered then, or does nothing if none is.
 */
package com.quadelia.toolbox.Popup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quadelia.toolbox.Custom.Popup.CBasePopup;
import com.quadelia.toolbox.R;

public class CLoadingPopup extends CBasePopup {
	/********************************************************/
	//** class
	/********************************************************/
	private static CLoadingPopup m_pLoadingPopup;

	/********************************************************/
	//** override
	/********************************************************/
	@Override
	protected int getResourceID() {
		return R.layout.popup_loading;
	}

	@Override
	protected void create() {
		// This overwrites any earlier registration, so after two creations only the newer instance
		// can be reached from stop.
		setLoadingPopup(this);
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points here, so destroying an older instance
		// does not forget a newer one that replaced it.
		if (m_pLoadingPopup == this) {
			setLoadingPopup(null);
		}
		super.onDestroy();
	}

	/********************************************************/
	//** get, set
	/********************************************************/
	public static CLoadingPopup getLoadingPopup() {
		// Returns null when no registered instance is alive.
		return m_pLoadingPopup;
	}

	public static void setLoadingPopup(CLoadingPopup pLoadingPopup) {
		m_pLoadingPopup = pLoadingPopup;
	}

	@Override
	protected E_ANIMATION_TYPE getAnimationType() {
		return E_ANIMATION_TYPE.ALPHA;
	}

	/********************************************************/
	//** init
	/********************************************************/
	public static void start(Context pContext) {
		Intent intent = new Intent(pContext, CLoadingPopup.class);
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
		// second one; NEW_TASK lets a non-activity Context, such as the application context, start
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(intent);
	}

	/**
	 * Must be called on a thread with a Looper, normally the main thread, because new Handler()
	 * binds to the caller's Looper; the delayed finish also runs on that thread.
	 */
	public static void stop() {
		// Posted even while no popup is set yet: one started just before is set within the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CLoadingPopup pLoadingPopup = CLoadingPopup.getLoadingPopup();
				if (pLoadingPopup != null) {
					pLoadingPopup.finish();
				}
			}
		}, 500);
	}
}
