/*
 * Carries identity fields that the host sets one by one, plus one OfferDisplay. init must run
 * before toMap, or pkg and app_ver stay null. It stores the package name and writes the version
 * into the static AppInfo.version, which every instance in the process shares. Instances go into
 * intents as Serializable extras, so every field, the display included, must stay serializable.
 */
package com.eltetec.offerwall.model;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Who asks (app code, user id, device ids, battery state) and how the offerwall looks. toMap gives
 * the form fields every request starts from.
 */
public class RequestParams implements Serializable {
    /**
     * Final and set only by the constructor, while the user id can still change through setUserId.
     */
    private final String appCode;
    private String userId;
    private String packageName;
    private String deviceId;
    private String androidId;
    private String advertisingId;
    private String batteryInfo;
    private String pluggedType;
    private String batteryPresent;
    private OfferDisplay display = new OfferDisplay();

    public RequestParams(String appCode, String userId) {
        this.appCode = appCode;
        this.userId = userId;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        try {
            // On failure AppInfo.version keeps its earlier value, which is null on a first run,
            // and only the stack trace is printed.
            AppInfo.version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setBatteryInfo(String batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setPluggedType(String pluggedType) {
        this.pluggedType = pluggedType;
    }

    public void setBatteryPresent(String batteryPresent) {
        this.batteryPresent = batteryPresent;
    }

    /**
     * Replaces the whole display object. Code that already holds the old one from a getter keeps
     * reading the old settings.
     */
    public void setOfferDisplay(OfferDisplay display) {
        this.display = display;
    }

    public OfferDisplay getDisplay() {
        return display;
    }

    /**
     * getDisplay, getConfig, getViewInfo and getOptions return the same object, so a change made
     * through one is seen through all.
     */
    public OfferDisplay getConfig() {
        return display;
    }

    public OfferDisplay getViewInfo() {
        return display;
    }

    public OfferDisplay getOptions() {
        return display;
    }

    /**
     * A new mutable map on each call; fields not known yet are null.
     */
    public Map<String, String> toMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("user_id", userId);
        map.put("pkg", packageName);
        map.put("app_ver", AppInfo.getVersion());
        map.put("dev_id", deviceId);
        map.put("and_id", androidId);
        map.put("adv_id", advertisingId);
        map.put("battery", batteryInfo);
        map.put("plugged", pluggedType);
        map.put("battery_present", batteryPresent);
        return map;
    }

    /**
     * A raw-typed alias of toMap, so assigning it to Map<String, String> gives an unchecked
     * warning.
     */
    public Map buildParams(Context context) {
        return toMap(context);
    }
}
