/*
 * Base for the offerwall screens, giving them a shared loading dialog, toasts, error messages, a
 * network check, a package check, and header and footer wiring whose view and string ids are
 * looked up by name at runtime. Permissions go through one flow. requestPermissionList stores the
 * callback and keeps only the permissions not yet granted. If none are left it accepts at once.
 * Otherwise it asks the system directly once the terms preference is stored, or first shows an
 * AgreementDialog. The system answer arrives in onRequestPermissionsResult, which reports to that
 * same stored callback.
 */
package com.eltetec.offerwall.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.error.ErrorMessageResolver;
import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.permission.PermissionCallback;
import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.view.dialog.AgreementDialog;
import com.eltetec.offerwall.utils.view.dialog.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class BaseActivity extends Activity {
    private static final String TAG = "e";
    /**
     * Created on the first showProgress and reused afterwards; hideProgress dismisses it but keeps
     * the instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Written by requestPermissionList and read by onRequestPermissionsResult, so it must be set
     * before any permission result arrives; neither outcome path checks it for null.
     */
    PermissionCallback permissionCallback;

    public BaseActivity() {
    }

    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");

        try {
            // Dismisses a dialog that may still be showing while the activity's window is torn
            // down.
            this.hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void finish() {
        super.finish();
        // Zero enter and exit animations make the screen close without a transition; the
        // subclasses call the same override at startup.
        this.overridePendingTransition(0, 0);
    }

    public void showProgress() {
        try {
            // Showing a dialog on a window that is already finishing can throw, so a finishing
            // activity shows nothing.
            if (!this.isFinishing()) {
                if (this.loadingDialog == null) {
                    this.loadingDialog = new LoadingDialog(this);
                }

                this.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideProgress() {
        try {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showToast(String msg, int duration) {
        try {
            Toast.makeText(this, msg, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** The server's or a network error, as the SDK's message for its code. */
    public void onError(int code, String message) {
        // The spinner is dismissed first; if the resolver returns an empty or null text, no toast
        // is shown.
        hideProgress();
        String text = new ErrorMessageResolver(this).getMessage(code, message);
        if (!TextUtils.isEmpty(text)) {
            showToast(text, Toast.LENGTH_SHORT);
        }
    }

    protected int res(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return getResources().getIdentifier(name, type, getPackageName());
    }

    public void showToastResId(int resId, int duration) {
        try {
            Toast.makeText(this, resId, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    protected void requestPermissionList(ArrayList<String> requiredPermissionList, PermissionCallback permissionCallback) {
        Logger.info(TAG, "requestPermission : size=" + requiredPermissionList.size());
        this.setPermissionCallback(permissionCallback);
        ArrayList<String> permissionList = new ArrayList<>();
        int i;
        for (i = 0; i < requiredPermissionList.size(); ++i) {
            // 0 is PackageManager.PERMISSION_GRANTED, so only permissions still missing are kept;
            // for example, with {A granted, B denied} only B is requested.
            if (this.checkSelfPermission(requiredPermissionList.get(i)) != 0) {
                permissionList.add(requiredPermissionList.get(i));
            }
        }

        Logger.info(TAG, "current permission size=" + permissionList.size());
        if (permissionList.size() > 0) {
            String[] list = permissionList.toArray(new String[permissionList.size()]);
            // Same preference key that EltetecPermissionActivity.saveTermsAgreed writes, so
            // agreeing there skips the dialog here.
            boolean isTermsAgreed = PrefStore.getInstance().getBoolean(this, "offerwall_terms_agree_key", false);
            if (isTermsAgreed) {
                // Request code 0 is the only code onRequestPermissionsResult treats as a possible
                // grant.
                this.requestPermissions(list, 0);
            } else {
                // The listener is given the pending permission array so it can request the
                // permissions after the user answers.
                AgreementDialog mDialog = new AgreementDialog(this, new PermissionAgreeDialogListener(this, list));
                if (!this.isFinishing()) {
                    try {
                        mDialog.show(0, this.getResources().getIdentifier("eltetec_offerwall_agree", "string", this.getPackageName()), this.getResources().getIdentifier("eltetec_offerwall_accept", "string", this.getPackageName()), this.getResources().getIdentifier("eltetec_offerwall_reject", "string", this.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With nothing left to ask for, the callback runs synchronously, before this method
            // returns.
            this.permissionCallback.onAccepted();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info(TAG, "onRequestPermissionResult : requestCode=" + requestCode + ", permission length=" + permissions.length + ", grantResult length=" + grantResults.length);
        // Starts false, so a cancelled request (empty grantResults) or any request code other than
        // 0 is reported as denied. For example, {0, -1} stops at the second entry and reports
        // onDenied.
        boolean isAllGranted = false;
        if (requestCode == 0 && grantResults.length > 0) {
            isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    isAllGranted = false;
                    break;
                }
            }
        }

        if (isAllGranted) {
            Logger.info(TAG, "permission accepted");
            this.permissionCallback.onAccepted();
        } else {
            Logger.error(TAG, "permission denied");
            this.permissionCallback.onDenied();
        }

        // The superclass is called only after the callback has run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected boolean checkNetwork() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService("connectivity");
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                boolean isWifi = false;
                boolean isMobile = false;
                // type 1 = wifi, type 0 = mobile
                if (networkInfo.getType() == 1) {
                    Logger.info(TAG, "checkForNetwork : wifi activated");
                    isWifi = true;
                }

                if (networkInfo.getType() == 0) {
                    Logger.info(TAG, "checkForNetwork : mobile activated");
                    isMobile = true;
                }

                // Any other active network type, such as ethernet, is treated as no network.
                if (!isWifi && !isMobile) {
                    Logger.error(TAG, "checkForNetwork : wifi and mobile deactivated");
                    return false;
                }

                return true;
            }
        }

        // Reached when the service is missing or there is no active network.
        Logger.error(TAG, "checkForNetwork : wifi and mobile deactivated");
        return false;
    }

    protected boolean isNotInstalled(String pkgName) {
        boolean ret = true;
        // A null name or the literal text "null" counts as not installed, without any lookup.
        if (pkgName != null && !pkgName.equals("null")) {
            PackageManager pm = this.getPackageManager();

            try {
                // 128 is PackageManager.GET_META_DATA. Only whether the lookup throws matters:
                // NameNotFoundException leaves ret true.
                pm.getPackageInfo(pkgName, 128);
                ret = false;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Logger.debug(TAG, "isNotInstalled : " + pkgName + ", result=" + ret);
        }

        return ret;
    }

    /**
     * The layout must contain all three ids, or findViewById returns null and the calls below
     * throw. SRC_IN paints the back icon in the given color while keeping its shape.
     */
    protected void setTicketHeader(int color, String title) {
        TextView tvTitle = this.findViewById(this.getResources().getIdentifier("text_ticket_title", "id", this.getPackageName()));
        tvTitle.setText(title);
        LinearLayout layoutBack = this.findViewById(this.getResources().getIdentifier("layout_ticket_back", "id", this.getPackageName()));
        layoutBack.setOnClickListener(new TicketBackClickListener(this));
        ImageView imgBack = this.findViewById(this.getResources().getIdentifier("image_ticket_back", "id", this.getPackageName()));
        imgBack.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    protected void setFooterInfo(final RequestParams user) {
        RelativeLayout layoutFooter = this.findViewById(this.getResources().getIdentifier("layout_eltetec_ticket_footer_container", "id", this.getPackageName()));
        layoutFooter.setBackgroundColor(user.getConfig().getFooterColor());
        LinearLayout layoutLogo = this.findViewById(this.getResources().getIdentifier("layout_eltetec_footer_logo", "id", this.getPackageName()));
        if (!TextUtils.isEmpty(user.getConfig().getLogoLinkUrl()) && (user.getConfig().getLogoLinkUrl().startsWith("https://") || user.getConfig().getLogoLinkUrl().startsWith("http://"))) {
            layoutLogo.setOnClickListener(new FooterLogoClickListener(this, user));
        }

        TextView tvFooterTitle = this.findViewById(this.getResources().getIdentifier("text_eltetec_footer_title", "id", this.getPackageName()));
        // An empty footer title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(user.getConfig().getFooterTitle())) {
            tvFooterTitle.setText(user.getConfig().getFooterTitle());
        }

        LinearLayout layoutQuestion = this.findViewById(this.getResources().getIdentifier("layout_eltetec_footer_question", "id", this.getPackageName()));
        layoutQuestion.setOnClickListener(new FooterQuestionClickListener(this, user));
    }

    public String formatNumber(int num) {
        // Groups thousands with the default locale's symbols; for example, 1234567 becomes
        // "1,234,567", 0 becomes "0" and -1234 becomes "-1,234".
        DecimalFormat myFormatter = new DecimalFormat("#,##0");
        return myFormatter.format(num);
    }
}
