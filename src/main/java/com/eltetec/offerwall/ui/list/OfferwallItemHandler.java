package com.eltetec.offerwall.ui.list;

import android.content.Intent;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.ui.premium.EltetecPremiumDetailActivity;

/**
 * Premium types open the offer's detail page. Otherwise a started offer is completed and a new one
 * is joined.
 */
class OfferwallItemHandler implements OfferwallItemListener {
    final OfferwallView view;

    OfferwallItemHandler(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(OfferItem item) {
        if (view.userInfo.getViewInfo().getViewType() > 2) {
            Intent intent = new Intent(view.context, EltetecPremiumDetailActivity.class);
            intent.putExtra("offerwall", item);
            intent.putExtra("userInfo", view.userInfo);
            intent.putExtra("direct", false);
            view.context.startActivity(intent);
        } else if (item.isParticipated()) {
            view.requestComplete(item);
        } else {
            view.checkAttp(item);
        }
    }
}
