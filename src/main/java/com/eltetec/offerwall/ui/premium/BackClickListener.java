/*
 * Closes the premium detail screen by finishing the activity it was built with when the back area
 * that setupViews registers is clicked.
 */
package com.eltetec.offerwall.ui.premium;

import android.view.View;

import com.eltetec.offerwall.utils.SingleClickListener;

class BackClickListener extends SingleClickListener {
	final EltetecPremiumDetailActivity activity;

	BackClickListener(EltetecPremiumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		activity.finish();
	}

}
