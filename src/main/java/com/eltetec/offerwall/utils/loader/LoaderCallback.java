/*
 * Receives the results of OfferwallLoader's calls: a success method per call, onFailure with a
 * code, an optional server message and sometimes the appkey, while the success call reports both
 * outcomes through onSuccessResult.
 */
package com.eltetec.offerwall.utils.loader;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.PointSummary;

import java.util.ArrayList;

public interface LoaderCallback {

    public void onSettingsLoaded(boolean isPopupFlag, OfferDisplay offerDisplay);

    public void onOffersLoaded(ArrayList offerList, PointSummary pointSummary);

    public void onAttpSuccess(String url, String appkey);

    public void onAttpResult(OfferItem offerItem, String msg);

    public void onSuccessResult(boolean isSuccess, String appkey);

    public void onFailure(int code, String error, String appkey);
}
