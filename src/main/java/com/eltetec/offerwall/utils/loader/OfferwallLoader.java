/*
 * Drives the offerwall's server calls for settings, offer list, attp, complete and success, each
 * sent through a new ApiRequest and answered through the LoaderCallback. Responses are JSON
 * objects whose code field, or status for the offer list, chooses between a success callback and
 * onFailure; transport failures map to 1001 and JSON problems to 1007. PrefStore carries state
 * across calls: a stored popup time is read to suppress a second popup on the same day, and the
 * appkey of the offer being tried is stored on attp or complete success and cleared on success.
 * CPI offers are filtered by which packages are installed on the device.
 */
package com.eltetec.offerwall.utils.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.PointSummary;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferwallLoader {

    static final String TAG = "e";
    private Context context;
    LoaderCallback callback;

    public OfferwallLoader(Context context, LoaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Zeroes hour, minute, second and millisecond in the default time zone, so two results are
     * equal only when both instants fall on the same calendar day.
     */
    private Date truncateToDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * params supplies both the request parameters and the OfferDisplay that the response fills in.
     */
    public void requestSettings(RequestParams params) {

        ApiRequest request  = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                handleSettingsResponse(e, params);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if(callback != null){
                    // Transport failures become 1001 with no message and no appkey.
                    callback.onFailure(1001, null, null);
                }
            }
        });
        request.setPath("set");
        request.setParams(params.buildParams(context));
        request.send();
    }

    private void handleSettingsResponse(String result, RequestParams params) {
        logResponse(result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            int errorCode = jsonObject.getInt("code");
            if (errorCode == 0) {
                boolean isPopupFlag;
                // popup_flag must be present; only the exact value "Y" turns the popup on.
                String popupFlag = jsonObject.getString("popup_flag");
                isPopupFlag = popupFlag.equals("Y") ? true : false;

                if (isPopupFlag) {
                    // A stored time of 0, or no stored value, means no earlier popup, so the
                    // server's flag stands.
                    long prevPopupTime = PrefStore.getInstance().getLong(context, "offerwall_popup_date", 0L);

                    if (prevPopupTime > 0) {
                        Date prevDate = new Date(prevPopupTime);
                        Date currDate = new Date();

                        Date prevDateOnly = truncateToDay(prevDate);
                        Date currDateOnly = truncateToDay(currDate);

                        // Same calendar day suppresses the popup: stored 09:00 and now 21:00 on
                        // one date gives false, while 23:59 yesterday and 00:01 today keep it on.
                        if (prevDateOnly.equals(currDateOnly)) {
                            isPopupFlag = false;
                        }
                    }
                }

                // All four fields are required; any missing one sends the whole response to 1007.
                String topTitle      = jsonObject.getString("top_title");
                String colorFlag     = jsonObject.getString("color_flag");
                String bottomText    = jsonObject.getString("bottom_txt");
                String bottomUrl     = jsonObject.getString("bottom_url");

                // The display from params is changed in place and then handed to the callback, so
                // the caller's object carries the new values.
                OfferDisplay offerDisplay = params.getDisplay();
                offerDisplay.setColorFlag(colorFlag);
                offerDisplay.setTopTitle(topTitle);
                offerDisplay.setBottomText(bottomText);
                offerDisplay.setBottomUrl(bottomUrl);

                callback.onSettingsLoaded(isPopupFlag, offerDisplay);
                return;
            } else {
                String errorMsg = jsonObject.getString("msg");
                // Nonzero codes are passed through with the server's msg; a missing msg turns this
                // into 1007.
                callback.onFailure(errorCode, errorMsg, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(1007, null, null);
        } catch(Exception e) {
            e.printStackTrace();
            callback.onFailure(1008, null, null);
        }
    }

    /**
     * params also supplies the theme type that decides which item fields are read.
     */
    public void requestOffers(RequestParams params) {

        ApiRequest request  = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                handleOffersResponse(e, params);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onFailure(1001, null, null);
                }
            }
        });
        request.setPath("offer");
        request.setParams(params.buildParams(context));
        request.send();
    }

    private void handleOffersResponse(String result, RequestParams params) {
        logResponse(result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // status is required here where the other responses use code; "S" is the only success
            // value.
            String status        = jsonObject.getString("status");
            String totalPointStr = "";
            PointSummary pointSummary = new PointSummary();

            // total_point is optional: when absent the summary keeps its default and the list
            // still loads.
            try {
                totalPointStr      = jsonObject.getString("total_point");
                pointSummary.setTotalPoint(totalPointStr);
            } catch (JSONException e) {

            }

            if (status.equals("S")) {
                ArrayList mOfferList = new ArrayList();

                // A missing item_list or a missing required field in any item ends the loop, and
                // the offers parsed before it are still delivered.
                try {
                    JSONArray resultArray = jsonObject.getJSONArray("item_list");
                    for (int i = 0; i < resultArray.length(); i++) {

                        JSONObject item = resultArray.getJSONObject(i);

                        OfferItem offerItem = new OfferItem();
                        offerItem.setAppKey(item.getString("appkey"));
                        offerItem.setAdFlag(item.getString("ad_flag"));
                        offerItem.setAdCategory(item.getString("ad_category").trim());
                        offerItem.setAdCategoryInt(item.getInt("ad_category_int"));
                        offerItem.setAppIcon(item.getString("app_icon"));
                        offerItem.setAppName(item.getString("app_nm"));
                        offerItem.setDescription(item.getString("context"));
                        offerItem.setActionPlan(item.getString("action_plan"));
                        offerItem.setPackageName(item.getString("package_nm"));
                        offerItem.setCoin(item.getString("coin"));
                        offerItem.setCoinInt(item.getInt("coinInt"));
                        offerItem.setTryFlag(item.getString("try_flag"));
                        offerItem.setTargetOkPackage(item.getString("target_ok_package"));
                        offerItem.setTargetNoPackage(item.getString("target_no_package"));

                        // Only the exact value "Y" sets these flags.
                        offerItem.setCps(item.getString("cps_flag").equals("Y") ? true : false);
                        offerItem.setTic(item.getString("tic_flag").equals("Y") ? true : false);

                        // Theme 3 also replaces the description and reads the "a" images, theme 4
                        // reads the "b" images, and any theme above 2 replaces the app name and
                        // detail texts. A missing field stops this block but keeps the item with
                        // whatever was set before it.
                        try {
                            if (params.getDisplay().getThemeType() > 2) {
                                if (params.getDisplay().getThemeType() == 3) {
                                    offerItem.setDescription(item.getString("list_sub_text"));
                                    offerItem.setListImage(item.getString("list_img_a"));
                                    offerItem.setDetailImageUrl(item.getString("view_img_a"));
                                } else if (params.getDisplay().getThemeType() == 4) {
                                    offerItem.setListImage(item.getString("list_img_b"));
                                    offerItem.setDetailImageUrl(item.getString("view_img_b"));
                                }
                                offerItem.setAppName(item.getString("list_title"));
                                offerItem.setDetailTitle(item.getString("view_main_text"));
                                offerItem.setDetailNotice(item.getString("view_context"));
                            }
                        } catch (Exception e) {
                            if (params.getDisplay().getThemeType() > 2)
                                e.printStackTrace();
                        }

                        // Offers whose skip-check flag is "1", or whose ad flag is not CPI, are
                        // always listed; only CPI offers go through the install check.
                        if ("1".equals(offerItem.getSkipCheckFlag()) || !offerItem.getAdFlag().equals("CPI")) {
                            mOfferList.add(offerItem);
                        } else {
                            if (shouldAttachAd(offerItem.getAppKey(), offerItem.getPackageName(), offerItem.getTargetOkPackage(), offerItem.getTargetNoPackage(), offerItem.getAdFlag())) {
                                mOfferList.add(offerItem);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Delivered even when empty, for example when every CPI offer was filtered out.
                callback.onOffersLoaded(mOfferList, pointSummary);
            } else {
                String errorMsg = jsonObject.getString("msg");
                // A status other than "S" is reported as 1008 with the server's msg.
                callback.onFailure(1008, errorMsg, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(1007, null, null);
        }
    }

    /**
     * Asks PackageManager for the package and treats NameNotFoundException as not installed; an
     * empty or null name counts as not installed without a lookup.
     */
    private boolean isPackageInstalled(String _packageName) {
        if (TextUtils.isEmpty(_packageName)) {
            return false;
        }
        final PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(_packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // Decides whether a CPI offer is listed, based on which of its packages are installed.
    private boolean shouldAttachAd(String appKey, String packageName, String enablePackage, String disablePackage, String adFlag) {

        boolean isEnable = false;
        boolean isDisable = false;
        boolean isVaildPack = false;

        // Each package is looked up only when named, so an unnamed one counts as not installed.
        if (!TextUtils.isEmpty(enablePackage)) isEnable = isPackageInstalled(enablePackage);
        if (!TextUtils.isEmpty(disablePackage)) isDisable = isPackageInstalled(disablePackage);
        if (!TextUtils.isEmpty(packageName)) isVaildPack = isPackageInstalled(packageName);

        Logger.info(TAG, "isAttachAd : package=" + packageName + ", enable=" + enablePackage + ", disable=" + disablePackage + ", adflag=" + adFlag + ", installed=" + isVaildPack + ", appkey=" + appKey);

        // Since the caller passes only CPI offers, the offer is hidden whenever its own package is
        // installed. Otherwise it depends on which target names are set: none lists it, only an
        // enable package hides it unless that package is installed, only a disable package hides
        // it when that one is installed, and both hide it only when the disable package is
        // installed and the enable one is not. Example: own package absent, both targets set and
        // both installed, gives listed.
        return !((!TextUtils.isEmpty(adFlag) && adFlag.equals("CPI") && isVaildPack) || (TextUtils.isEmpty(enablePackage) && TextUtils.isEmpty(disablePackage) ? isVaildPack : (!TextUtils.isEmpty(enablePackage) && TextUtils.isEmpty(disablePackage) ? !isEnable : ((TextUtils.isEmpty(enablePackage) && !TextUtils.isEmpty(disablePackage)) ? isDisable : (isDisable && !isEnable)))));
    }


    /**
     * Adds the appkey on top of the common parameters, overwriting any appkey from buildParams.
     */
    private Map buildParamsWithAppkey(RequestParams params, String appkey) {
        Map paramsMap = params.buildParams(context);
        paramsMap.put("appkey", appkey);
        return paramsMap;
    }

    /**
     * The appkey is sent as a parameter and returned with each outcome of this call except JSON
     * failures, which pass null.
     */
    public void requestAttp(RequestParams params, String appkey) {

        ApiRequest request = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                handleAttpResponse(e, appkey);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onFailure(1001, null, null);
                }
            }
        });
        request.setPath("attp");
        request.setParams(buildParamsWithAppkey(params, appkey));
        request.send();
    }

    /**
     * On code 0 the appkey is stored before custom_url is read, so a response missing custom_url
     * still leaves it stored while reporting 1007; an empty appkey leaves the stored value as it
     * was.
     */
    private void handleAttpResponse(String result, String appkey) {
        logResponse(result);

        String url = null;
        int code = -1;
        String msg = null;

        try {
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("code");
            if (resultCode == 0) {
                if (!TextUtils.isEmpty(appkey)) {
                    PrefStore.getInstance().putString(context, "offerwall_tried_attp_key", appkey);
                }
                url = jsonObject.getString("custom_url");
                callback.onAttpSuccess(url, appkey);
            } else {
                code = resultCode;
                msg = jsonObject.getString("msg");
                callback.onFailure(code, msg, appkey);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(1007, null, null);
        }
    }

    /**
     * offerItem must be non-null, since its appkey is read to build the parameters.
     */
    public void requestComplete(RequestParams params, OfferItem offerItem) {

        ApiRequest request  = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                handleCompleteResponse(e, offerItem);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if(callback != null){
                    callback.onFailure(1001, null, null);
                }
            }
        });
        request.setPath("comp");
        request.setParams(buildParamsWithAppkey(params, offerItem.getAppKey()));
        request.send();
    }

    /**
     * On code 0 the appkey is stored as attp does and msg is optional; on other codes msg is
     * required and the failure carries the item's appkey.
     */
    private void handleCompleteResponse(String result, OfferItem offerItem) {
        logResponse(result);
        int code;
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getInt("code");
            String msg;

            if (code == 0) {
                if (offerItem != null && !TextUtils.isEmpty(offerItem.getAppKey())) {
                    PrefStore.getInstance().putString(context, "offerwall_tried_attp_key", offerItem.getAppKey());
                }

                try {
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    msg = null;
                    e.printStackTrace();
                }

                // Completion is reported through onAttpResult, with msg possibly null.
                callback.onAttpResult(offerItem, msg);
            } else {
                msg = jsonObject.getString("msg");
                callback.onFailure(code, msg, offerItem.getAppKey());
            }


        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(1007, null, null);
        }
    }

    /**
     * Every outcome of this call, transport failures included, arrives through onSuccessResult
     * rather than onFailure, always with the appkey.
     */
    public void requestSuccess(RequestParams params, String appkey) {

        ApiRequest request = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(String e) {
                handleSuccessResponse(e, appkey);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(TAG, "volley : error");
                if (callback != null) {
                    callback.onSuccessResult(false, appkey);
                }
            }
        });
        request.setPath("suc");
        request.setParams(buildParamsWithAppkey(params, appkey));
        request.send();
    }

    private void handleSuccessResponse(String result, String appkey) {
        logResponse(result);

        int code;
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getInt("code");

            if (code == 0) {
                // The stored appkey is cleared only when the server returns code 0; other codes
                // and parse failures leave it in place.
                PrefStore.getInstance().putString(context, "offerwall_tried_attp_key", null);
                callback.onSuccessResult(true, appkey);
            } else {
                callback.onSuccessResult(false, appkey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onSuccessResult(false, appkey);
        }
    }

    public void onPreload(RequestParams params) {

    }

    public void onRelease(RequestParams params) {

    }

    /**
     * Builds a fixed parameter set with the current local time formatted as yyyyMMddHHmmss and the
     * customer id Base64-encoded from its bytes in the platform default charset.
     */
    private Map buildCommonParams(RequestParams params) {
        Map paramsMap = new HashMap();
        paramsMap.put("cid", "PNT002");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String time = dateFormat.format(new Date());
        paramsMap.put("date", time);
        String subId = new String(Base64.encode(params.getCustomerId().getBytes(), Base64.DEFAULT));
        paramsMap.put("custid", subId);
        paramsMap.put("os", "ANDROID");
        paramsMap.put("channelid", "OFFERWALL");
        paramsMap.put("appver", "1.2.42");
        paramsMap.put("action", "C");

        return paramsMap;
    }

    /**
     * Writes the raw body to the debug log before it is parsed.
     */
    private void logResponse(String result) {
        Logger.debug(TAG, "json=" + result);
    }
}
