/*
 * Receives detail load results for the premium detail activity and copies the offer and its
 * progress flags into it. Both success paths hide the progress indicator and store the values only
 * when an offer is present. They then end with updateConfirmButton; the path that also returns
 * detail HTML first rebuilds the screen through refreshViews. An error shows a resolved message
 * and closes the activity.
 */
package com.eltetec.offerwall.ui.premium;

import android.widget.Toast;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.utils.error.ErrorMessageResolver;
import com.eltetec.offerwall.utils.loader.OfferDetailCallback;
import com.eltetec.offerwall.utils.log.Logger;

class DetailLoadListener implements OfferDetailCallback {
	final EltetecPremiumDetailActivity activity;

	DetailLoadListener(EltetecPremiumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDetail(OfferItem offer, String completeFlag, int tryFlag, String beforeText, String afterText) {
		Logger.info(EltetecPremiumDetailActivity.TAG, "complete_flag=" + completeFlag + ", try_flag=" + tryFlag + ", before=" + beforeText + ", after=" + afterText);
		activity.hideProgress();

		// A null offer keeps the offer and flags stored earlier, but the button is still refreshed
		// from them.
		if (offer != null) {
			activity.offerwall = offer;
			activity.completeFlag = completeFlag;
			activity.tryFlag = tryFlag;
			activity.beforeText = beforeText;
			activity.afterText = afterText;
		}

		activity.updateConfirmButton();
	}

	@Override
	public void onDetailView(OfferItem offer, String completeFlag, int tryFlag, String beforeText, String afterText, String detailHtml, String appName) {
		activity.hideProgress();

		if (offer != null) {
			activity.offerwall = offer;
			activity.completeFlag = completeFlag;
			activity.tryFlag = tryFlag;
			activity.beforeText = beforeText;
			activity.afterText = afterText;
		}

		// The views are rebuilt before the button is updated, so in direct mode the screen is
		// built from the offer that has just loaded.
		activity.refreshViews(detailHtml);
		activity.updateConfirmButton();
	}

	@Override
	public void onError(int code, String message) {
		Logger.error(EltetecPremiumDetailActivity.TAG, "code=" + code + ", message=" + message);

		activity.hideProgress();

	    // The text comes from ErrorMessageResolver using the code and the server message, and the
	    // screen then closes because no detail is available.
	    ErrorMessageResolver errorMessages = new ErrorMessageResolver(activity);
		
		String errorMessage = errorMessages.getMessage(code, message);
		
		activity.showToast(errorMessage, Toast.LENGTH_SHORT);            
		activity.finish();
	}

}
