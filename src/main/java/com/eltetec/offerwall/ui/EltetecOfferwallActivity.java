/*
 * Screen that hosts the offerwall list. It takes RequestParams from saved state or the "userInfo"
 * intent extra and finishes with a toast if there are none. Otherwise it applies the full-screen
 * and orientation settings, inflates its layout and adds the view built by OfferwallView, whose
 * close request finishes the activity. The first onResume only arms a flag, and every later resume
 * refreshes the list.
 */
package com.eltetec.offerwall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.eltetec.offerwall.EltetecOfferwallReqCloseListener;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.list.OfferwallView;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.pref.PrefStore;

public class EltetecOfferwallActivity extends BaseActivity {
    static final String TAG2 = "EltetecOfferwallActivity";
    private RequestParams userInfo;
    private OfferwallView offerwallView;
    /**
     * Cleared in onCreate so the first onResume, right after the view is built, does not refresh
     * it; every later resume does.
     */
    private boolean requiredRefresh;

    public EltetecOfferwallActivity() {
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.userInfo != null) {
            // Saved under the key onCreate reads first, so a recreated activity gets its
            // parameters back without the intent.
            outState.putSerializable("userInfo", this.userInfo);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.error(TAG2, "onCreate");
        this.requiredRefresh = false;
        this.overridePendingTransition(0, 0);
        Intent intent;
        if (savedInstanceState != null) {
            this.userInfo = (RequestParams) savedInstanceState.getSerializable("userInfo");
        } else {
            intent = this.getIntent();
            if (intent != null) {
                try {
                    this.userInfo = (RequestParams) intent.getSerializableExtra("userInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                    this.userInfo = null;
                }
            }
        }

        // Resets the stored popup date to 0 every time this screen is created.
        PrefStore.getInstance().putLong(this, "offerwall_popup_date", 0L);

        if (this.userInfo == null) {
            // Duration 0 is Toast.LENGTH_SHORT; without parameters there is nothing to show, so
            // the screen closes.
            this.showToastResId(this.getResources().getIdentifier("eltetec_user_info_null", "string", this.getPackageName()), 0);
            this.finish();
        } else {
            // no title bar, fullscreen
            if (this.userInfo.getConfig().isFullScreen()) {
                // Both calls must come before setContentView below, since Android rejects window
                // features requested after content is added.
                this.requestWindowFeature(1);
                this.getWindow().setFlags(1024, 1024);
            }

            if (this.userInfo.getConfig().isPortrait()) {
                // 1 is SCREEN_ORIENTATION_PORTRAIT and 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
                this.setRequestedOrientation(1);
            } else {
                this.setRequestedOrientation(6);
            }

            this.setContentView(this.getResources().getIdentifier("activity_eltetec_offerwall", "layout", this.getPackageName()));
            this.addOfferwallView(new OfferwallCloseListener(this));
        }
    }

    private void addOfferwallView(EltetecOfferwallReqCloseListener listener) {
        LinearLayout container = this.findViewById(this.getResources().getIdentifier("layout_eltetec_offerwall_container", "id", this.getPackageName()));
        this.offerwallView = new OfferwallView(this, this.userInfo, true);
        View view = this.offerwallView.createView(listener);
        // A null view leaves the container empty and is only logged.
        if (view != null) {
            Logger.debug(TAG2, "-----------view not null");
            container.addView(view);
        } else {
            Logger.error(TAG2, "-----------view null");
        }

    }

    protected void onResume() {
        super.onResume();
        Logger.info(TAG2, "onResume : requiredRefresh=" + this.requiredRefresh);
        if (this.requiredRefresh) {
            this.offerwallView.refresh();
        } else {
            this.requiredRefresh = true;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
