/*
 * One ad row that Gson fills from the list reply; it is read only through getters, so a missing
 * JSON key leaves 0 or null.
 */
package com.brabelor.http.api;

public class AdItem {
    private int adNo;
    private String title;
    private int point;
    private int ageLimit;
    private String alertMsg;
    private String detailUrl;

    public int getAdNo() {
        return adNo;
    }

    public String getTitle() {
        return title;
    }

    public int getPoint() {
        return point;
    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
