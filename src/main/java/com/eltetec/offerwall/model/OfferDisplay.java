/*
 * Holds the offerwall's look as plain fields with defaults: type 1, portrait, with header, tabs,
 * terms popup, loading indicator and move-to-top button all on. It is Serializable so it can
 * travel inside RequestParams in intent extras. Every field is a primitive or a String, and a new
 * field must also be serializable or writing the extra fails. Nothing here is synchronized, so
 * settings are expected to be written before the screens read them.
 */
package com.eltetec.offerwall.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * The offerwall's display settings: what the host sets through EltetecOfferwall (type, orientation,
 * tabs, ...) and what the "set" reply brings (title, color, footer). RequestParams hands out this
 * one object as config, view info, options and display, so each setting is read under the name
 * its screen uses: type = view type = theme type, title visible = header, show progress = loading
 * visible, show permission popup = terms required.
 */
public class OfferDisplay implements Serializable {
    private int offerwallType = 1;
    /**
     * Stored as landscape and read inverted by isPortrait, so the default false means portrait.
     */
    private boolean landscape;
    private boolean titleVisible = true;
    /**
     * Written by setTabType and read by isTabEnabled. It defaults to true.
     */
    private boolean tabEnabled = true;
    private boolean fullScreen;
    private boolean showPermissionPopup = true;
    private boolean showProgress = true;
    private boolean showMoveTopButton = true;
    private boolean barTypeDetail;
    private boolean ticket;
    private int tabState;
    /**
     * Must be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    private String colorFlag;
    private String topTitle;
    private String bottomText;
    private String bottomUrl;

    public int getOfferwallType() {
        return offerwallType;
    }

    public int getViewType() {
        return offerwallType;
    }

    public int getThemeType() {
        return offerwallType;
    }

    public void setOfferwallType(int offerwallType) {
        this.offerwallType = offerwallType;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isPortrait() {
        return !landscape;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public boolean isHeaderEnabled() {
        return titleVisible;
    }

    /**
     * Despite the parameter name, this only sets the tab flag; passing true keeps the tab bar on.
     */
    public void setTabType(boolean isCashTab) {
        this.tabEnabled = isCashTab;
    }

    public boolean isTabEnabled() {
        return tabEnabled;
    }

    public int getTabState() {
        return tabState;
    }

    public void setTabState(int tabState) {
        this.tabState = tabState;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setShowPermissionPopup(boolean showPermissionPopup) {
        this.showPermissionPopup = showPermissionPopup;
    }

    /**
     * Both terms getters read the permission-popup flag, so turning the popup off also reports
     * terms as not required.
     */
    public boolean isShowTermsAgreement() {
        return showPermissionPopup;
    }

    public boolean isTermsRequired() {
        return showPermissionPopup;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isLoadingVisible() {
        return showProgress;
    }

    public void setShowMoveTopButton(boolean showMoveTopButton) {
        this.showMoveTopButton = showMoveTopButton;
    }

    public boolean isMoveTopEnabled() {
        return showMoveTopButton;
    }

    public void setBarTypeDetail(boolean barTypeDetail) {
        this.barTypeDetail = barTypeDetail;
    }

    /**
     * The detail card layout follows the bar type flag, which defaults to false.
     */
    public boolean isDetailCard() {
        return barTypeDetail;
    }

    public void setTicket(boolean ticket) {
        this.ticket = ticket;
    }

    public void setColorFlag(String colorFlag) {
        this.colorFlag = colorFlag;
    }

    /**
     * The "#RRGGBB" color from the settings reply; dark grey until one arrives.
     */
    public int getThemeColor() {
        // null and "" both give the opaque fallback 0xFF444444. An unknown form, such as "444444"
        // without '#', makes parseColor throw IllegalArgumentException.
        return TextUtils.isEmpty(colorFlag) ? 0xFF444444 : Color.parseColor(colorFlag);
    }

    /**
     * The main and footer colors are both the theme color, so changing getThemeColor changes both.
     */
    public int getMainColor() {
        return getThemeColor();
    }

    public int getFooterColor() {
        return getThemeColor();
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    /**
     * Null until setTopTitle runs; nothing supplies a default title.
     */
    public String getTitle() {
        return topTitle;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getFooterTitle() {
        return bottomText;
    }

    public void setBottomUrl(String bottomUrl) {
        this.bottomUrl = bottomUrl;
    }

    /**
     * Null until set. FooterLogoClickListener passes it to Uri.parse, so it must be set before the
     * footer logo can be tapped.
     */
    public String getLogoLinkUrl() {
        return bottomUrl;
    }
}
