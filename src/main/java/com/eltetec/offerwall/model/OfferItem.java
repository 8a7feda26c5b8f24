/*
 * A mutable bean filled field by field through setters and read by getters. It implements
 * Serializable, so an item can travel as an intent extra. No serialVersionUID is declared, so the
 * JVM derives one from the class shape. Adding or removing a field changes that value, and copies
 * serialized before the change no longer read back. Nothing validates the values, so any field the
 * filler skips stays null, 0 or false.
 */
package com.eltetec.offerwall.model;

import java.io.Serializable;

/**
 * One offer as the list and detail replies describe it. Participated means the user has started it
 * (try flag "Y"). Every offer comes from the eltetec server, hence its source. The skip-check flag,
 * subtitle, category, price, banner and point category are not in the replies and stay unset.
 */
public class OfferItem implements Serializable {
    private String appKey;
    private String adFlag;
    /**
     * The category is kept twice, as text and as an int. The two setters are independent, so a
     * filler must call both to keep them in step.
     */
    private String adCategory;
    private int adCategoryInt;
    private String appIcon;
    private String appName;
    private String description;
    private String actionPlan;
    private String packageName;
    /**
     * Points are likewise kept as text and as an int. setCoin("300") leaves getCoinInt at 0 until
     * setCoinInt(300) is called.
     */
    private String coin;
    private int coinInt;
    /**
     * Read only through isParticipated; it has no getter of its own.
     */
    private String tryFlag;
    private String targetOkPackage;
    private String targetNoPackage;
    private boolean cps;
    private boolean tic;
    private String listImage;
    private String detailTitle;
    private String detailImageUrl;
    private String detailNotice;
    private String skipCheckFlag;
    private String detailSubtitle;
    private String detailCategory;
    private String detailPrice;
    private String bannerImageUrl;
    private int lpointCategory;
    /**
     * Has no setter, so the field initializer's value is the only one it ever takes here.
     */
    private String source = "eltetec";

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public void setAdCategory(String adCategory) {
        this.adCategory = adCategory;
    }

    public String getAdCategory() {
        return adCategory;
    }

    public void setAdCategoryInt(int adCategoryInt) {
        this.adCategoryInt = adCategoryInt;
    }

    public int getAdCategoryInt() {
        return adCategoryInt;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setActionPlan(String actionPlan) {
        this.actionPlan = actionPlan;
    }

    public String getActionPlan() {
        return actionPlan;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoinInt(int coinInt) {
        this.coinInt = coinInt;
    }

    public int getCoinInt() {
        return coinInt;
    }

    public void setTryFlag(String tryFlag) {
        this.tryFlag = tryFlag;
    }

    public void setTargetOkPackage(String targetOkPackage) {
        this.targetOkPackage = targetOkPackage;
    }

    public String getTargetOkPackage() {
        return targetOkPackage;
    }

    public void setTargetNoPackage(String targetNoPackage) {
        this.targetNoPackage = targetNoPackage;
    }

    public String getTargetNoPackage() {
        return targetNoPackage;
    }

    public void setCps(boolean cps) {
        this.cps = cps;
    }

    public void setTic(boolean tic) {
        this.tic = tic;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getListImage() {
        return listImage;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailNotice(String detailNotice) {
        this.detailNotice = detailNotice;
    }

    public String getDetailNotice() {
        return detailNotice;
    }

    /**
     * "Y".equals gives false for a null flag instead of throwing. Any other value, lower-case "y"
     * included, also counts as not participated.
     */
    public boolean isParticipated() {
        return "Y".equals(tryFlag);
    }

    public String getSkipCheckFlag() {
        return skipCheckFlag;
    }

    public String getDetailSubtitle() {
        return detailSubtitle;
    }

    public String getDetailCategory() {
        return detailCategory;
    }

    public String getDetailPrice() {
        return detailPrice;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public int getLpointCategory() {
        return lpointCategory;
    }

    public String getSource() {
        return source;
    }
}
