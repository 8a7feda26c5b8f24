/*
 * Receives the results of the try and complete requests started by the detail activity. A try
 * result opens its http or https URL in a viewing activity. A complete result shows the server
 * message and launches the offer's installed app. Any failure shows a message and closes the
 * activity, and the settings, offer list and plain success callbacks have empty bodies here.
 */
package com.eltetec.offerwall.ui.premium;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.PointSummary;
import com.eltetec.offerwall.utils.error.ErrorMessageResolver;
import com.eltetec.offerwall.utils.loader.LoaderCallback;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.pref.PrefStore;

import java.util.ArrayList;

class RequestResultListener implements LoaderCallback {
	final EltetecPremiumDetailActivity activity;

	RequestResultListener(EltetecPremiumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSettingsLoaded(boolean result, OfferDisplay offerDisplay) {

	}

	@Override
	public void onOffersLoaded(ArrayList items, PointSummary pointSummary) {

	}

	@Override
	public void onAttpSuccess(String url, String appkey) {
		Logger.info(EltetecPremiumDetailActivity.TAG, "onSuccessAttp : url=" + url);
		activity.hideProgress();

		// Only absolute web URLs are opened; an empty URL or one with another scheme only hides
		// the progress indicator.
		if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}

	}

	@Override
	public void onSuccessResult(boolean result, String appkey) {
		
		
	}
	
	@Override
	public void onAttpResult(OfferItem offer, String message) {
		Logger.info(EltetecPremiumDetailActivity.TAG, "onSuccessComp : message=" + message);
		activity.hideProgress();

		if (!TextUtils.isEmpty(message)) {
			activity.showToast(message, Toast.LENGTH_SHORT);
		}
		// launch the offer's app
		if (offer != null && !TextUtils.isEmpty(offer.getPackageName())) {
			try {
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(offer.getPackageName());
				activity.startActivity(intent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
	}

	@Override
	public void onFailure(int code, String message, String appkey) {
		activity.hideProgress();
		Logger.error(EltetecPremiumDetailActivity.TAG, "onError : code=" + code + ", message=" + message);
		
		// For these codes the server message is shown as is. For offers whose source is "eltetec",
		// the appkey is also stored under the key that onCreate clears. All other codes go through
		// ErrorMessageResolver.
		if (code == 11 || code == 21 || code == 22 || code ==23) {
			if(activity.offerwall!=null){
				if(!TextUtils.isEmpty(activity.offerwall.getSource())){
					if(activity.offerwall.getSource().equals("eltetec")){
						PrefStore.getInstance().putString(activity,"offerwall_list_remove_appkey", appkey);			    	      
					}
				}
			}
			activity.showToast(message, Toast.LENGTH_SHORT);
		}else {
			ErrorMessageResolver errorMessages = new ErrorMessageResolver(activity);
			String errorMessage = errorMessages.getMessage(code, message);
			activity.showToast(errorMessage, Toast.LENGTH_SHORT);
		}
		
		// Every failure closes the screen after the toast is shown.
		activity.finish();
	}

}
