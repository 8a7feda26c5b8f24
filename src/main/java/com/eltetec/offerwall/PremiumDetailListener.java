/*
 * Finishes the premium-detail launch once the permission request in EltetecOfferwall ends. On
 * success it opens the premium detail activity for the given app key; on failure it shows a toast.
 * It reads userInfo from the offerwall when the callback fires, so it sees changes made after it
 * was created.
 */
package com.eltetec.offerwall;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.eltetec.offerwall.ui.premium.EltetecPremiumDetailActivity;
import com.eltetec.offerwall.utils.listener.ResultListener;

class PremiumDetailListener implements ResultListener {

    final Context context;
    final String appKey;
    final EltetecOfferwall offerwall;

    PremiumDetailListener(EltetecOfferwall eltetecOfferwall, Context context, String appKey) {
        this.offerwall = eltetecOfferwall;
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public void onSuccess() {
        // Offerwall types below 3 are raised to 3 (1 becomes 3, 4 stays 4). This writes the config
        // directly, so unlike setOfferwallType it does not force landscape or hide the title.
        if (offerwall.userInfo.getConfig() != null && offerwall.userInfo.getConfig().getOfferwallType() < 3) {
            offerwall.userInfo.getConfig().setOfferwallType(3);
        }

        Intent intent = new Intent(context, EltetecPremiumDetailActivity.class);
        // The extra keys "userInfo", "appkey" and "direct" are the contract with
        // EltetecPremiumDetailActivity.
        intent.putExtra("userInfo", offerwall.userInfo);
        intent.putExtra("appkey", appKey);
        intent.putExtra("direct", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onFailure() {
        Toast
                .makeText(
                        context,
                        context.getResources().getIdentifier("eltetec_user_info_null", "string", context.getPackageName()),
                        Toast.LENGTH_SHORT
                ).show();
    }
}
