/*
 * Routes each loader reply back into the offerwall view's state and layout. A settings reply
 * refreshes the tab colors and then requests the list. A list reply stores the offers and point
 * summary, resets sorting, and lays the offers out through the tab filter or directly. Join,
 * result and failure replies hide the loading indicator and answer the user with a browser launch
 * or a toast.
 */
package com.eltetec.offerwall.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.PointSummary;
import com.eltetec.offerwall.utils.error.ErrorMessageResolver;
import com.eltetec.offerwall.utils.loader.LoaderCallback;

import java.util.ArrayList;

/**
 * Settings load the list; a loaded list replaces the shown one (sorted as the server sent it); a
 * joined offer opens its link; a completed one reloads the list and the points.
 */
class OfferwallLoaderCallback implements LoaderCallback {
    final OfferwallView view;

    OfferwallLoaderCallback(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onSettingsLoaded(boolean isPopupFlag, OfferDisplay offerDisplay) {
        view.updateTabColors();
        view.loadOfferwallList(true);
    }

    @Override
    public void onOffersLoaded(ArrayList offerList, PointSummary pointSummary) {
        view.hideLoading();
        view.offerwalls = offerList;
        view.offerwallHelper = pointSummary;
        view.isLoaded = true;
        // Every new list goes back to mode 0, the server's order, and updateSortText shows that
        // state.
        view.sortMode = 0;
        view.updateSortText();
        ListAdapter adapter = view.listView.getAdapter();
        // Only a list adapter wrapped in a HeaderViewListAdapter gets the new point text. A grid
        // adapter, or an adapter that is not wrapped, keeps its old value.
        if (adapter instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) adapter).getWrappedAdapter() instanceof OfferwallListAdapter) {
            ((OfferwallListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()).pointInfo = pointSummary.getPointInfo();
        }
        // With tabs enabled the offers pass through the tab filter, otherwise the full list is
        // laid out.
        if (view.userInfo.getViewInfo().isTabEnabled()) {
            view.filterOfferwalls(true);
        } else {
            view.updateLayout(offerList, true);
        }
    }

    @Override
    public void onAttpSuccess(String url, String appkey) {
        view.hideLoading();
        // Only http and https links open a browser. An empty link or one with another scheme just
        // ends with the loader hidden.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onAttpResult(OfferItem offerItem, String msg) {
        view.hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show();
        }
        // The list reloads whether or not a message was shown.
        view.loadOfferwallList(true);
    }

    @Override
    public void onSuccessResult(boolean isSuccess, String appkey) {
        // Reloads whatever the value of isSuccess.
        view.loadOfferwallList(true);
    }

    @Override
    public void onFailure(int code, String error, String appkey) {
        view.hideLoading();
        // The resolver can return an empty string, and then no toast appears.
        String message = new ErrorMessageResolver(view.context).getMessage(code, error);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
