/*
 * Gate screen that runs the DeviceIdFetcher task once the terms are agreed. It reads RequestParams
 * the same way as the offerwall screen, applies window settings and inflates its layout. A stored
 * agreement starts the task at once. If the config asks for the terms, an AgreementDialog decides.
 * Otherwise agreement is recorded silently and the task starts. The task result goes to
 * PermissionResultListener, which finishes the activity on success or failure.
 */
package com.eltetec.offerwall.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.device.DeviceIdFetcher;
import com.eltetec.offerwall.utils.task.TaskResultListener;
import com.eltetec.offerwall.utils.view.dialog.AgreementDialog;

import java.util.ArrayList;

public class EltetecPermissionActivity extends BaseActivity {
    static final String TAG3 = "EltetecPermissionActivity";
    private RequestParams userInfo;
    /**
     * One listener, created with the activity, receives the result of every task run.
     */
    private TaskResultListener permissionListener = new PermissionResultListener(this);

    public EltetecPermissionActivity() {
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            if (this.userInfo != null) {
                outState.putSerializable("userInfo", this.userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG3, "onCreate");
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
                }
            }
        }

        if (this.userInfo != null && this.userInfo.getConfig() != null) {
            // no title bar, fullscreen
            if (this.userInfo.getConfig().isFullScreen()) {
                this.requestWindowFeature(1);
                this.getWindow().setFlags(1024, 1024);
            }

            // Orientation is forced only on API 24 and below; on newer versions the orientation is
            // left as it is.
            if (Build.VERSION.SDK_INT <= 24) {
                if (this.userInfo.getConfig().isPortrait()) {
                    this.setRequestedOrientation(1);
                } else {
                    this.setRequestedOrientation(6);
                }
            }

            this.setContentView(this.getResources().getIdentifier("activity_eltetec_permission", "layout", this.getPackageName()));
            boolean isTermsAgreed = PrefStore.getInstance().getBoolean(this, "offerwall_terms_agree_key", false);
            int sdkVersion = Build.VERSION.SDK_INT;
            // The stored agreement wins over the config, so a user who agreed once is not asked
            // again even if terms are still shown.
            if (isTermsAgreed) {
                this.runPermissionTask();
            } else if (this.userInfo.getConfig().isShowTermsAgreement()) {
                try {
                    AgreementDialog mDialog = new AgreementDialog(this, new PermissionDialogListener(this));
                    if (!this.isFinishing()) {
                        mDialog.show(0, this.getResources().getIdentifier("eltetec_offerwall_agree", "string", this.getPackageName()), this.getResources().getIdentifier("eltetec_offerwall_accept", "string", this.getPackageName()), this.getResources().getIdentifier("eltetec_offerwall_reject", "string", this.getPackageName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When the config turns the terms off, agreement is stored as true, so
                // BaseActivity.requestPermissionList also skips its dialog later.
                this.saveTermsAgreed(true);
                this.runPermissionTask();
            }

        } else {
            // Also reached when parameters exist but carry no config.
            this.showToastResId(this.getResources().getIdentifier("not_found_user_info", "string", this.getPackageName()), 0);
            this.closeOnFailure();
        }
    }

    void saveTermsAgreed(boolean isAgreed) {
        PrefStore.getInstance().putBoolean(this, "offerwall_terms_agree_key", isAgreed);
    }

    private void requestPhoneStatePermission() {
        ArrayList<String> requiredPermissionList = new ArrayList();
        requiredPermissionList.add("android.permission.READ_PHONE_STATE");
        // On acceptance PermissionAcceptCallback stores agreement and starts the task; on denial
        // it stores false and closes.
        this.requestPermissionList(requiredPermissionList, new PermissionAcceptCallback(this));
    }

    /**
     * Each call builds a new DeviceIdFetcher that reports to the shared permissionListener.
     */
    final void runPermissionTask() {
        (new DeviceIdFetcher(this, this.permissionListener)).execute(new Void[0]);
    }

    /**
     * Both close methods only finish; the separate names mark the outcome at each call site.
     */
    final void closeOnSuccess() {
        this.finish();
    }

    final void closeOnFailure() {
        this.finish();
    }
}
