/*
 * Turns a click on the join button into the next step for the offer, choosing by the activity's
 * button state and, for CPI offers, by whether the app is installed. An untried offer goes to
 * requestTracking unless a CPI app is already present. A tried offer goes to requestComplete,
 * except when a CPI app is still missing; that case gets a toast and a new tracking request. A
 * completed offer ignores the click.
 */
package com.eltetec.offerwall.ui.premium;

import android.view.View;
import android.widget.Toast;

import com.eltetec.offerwall.utils.SingleClickListener;
import com.eltetec.offerwall.utils.log.Logger;

class JoinClickListener extends SingleClickListener {
	final EltetecPremiumDetailActivity activity;

	JoinClickListener(EltetecPremiumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		Logger.info(EltetecPremiumDetailActivity.TAG, "onSingleClick : complete=" + activity.completeFlag + ", try=" + activity.tryFlag);

		// The state is worked out from the flags at click time, so it follows the latest detail
		// load.
		int buttonState = activity.getButtonState();
		switch (buttonState) {
			case 0:
				// COMPLETED
				break;

			case 1:
				if (activity.offerwall != null) {
					if (activity.offerwall.getAdFlag().equals("CPI")) {
						// 미시도 , CPI Only
						if (activity.isPackageInstalled(activity.offerwall.getPackageName())) {
							activity.showToastResId(activity.getResources().getIdentifier("eltetec_already_installed", "string", activity.getPackageName()), Toast.LENGTH_SHORT);
							
						} else {
							// 시도
							activity.requestTracking();
						}
						
					} else{
						// 시도
						activity.requestTracking();
					}
				}
				break;

			case 2:
				if (activity.offerwall != null) {
					if (activity.offerwall.getAdFlag().equals("CPI")) {
						if (!activity.isPackageInstalled(activity.offerwall.getPackageName())) {
							// 미설치
							activity.showToastResId(activity.getResources().getIdentifier("eltetec_not_installed", "string", activity.getPackageName()), Toast.LENGTH_SHORT);
							// 시도
							activity.requestTracking();
							
						} else {
							// 시도 완료
							activity.requestComplete();
						}
						
					} else {
						// 시도 완료
						activity.requestComplete();
					}
					
				}
				break;

		}
	}

}
