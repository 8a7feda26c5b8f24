package com.eltetec.offerwall.model;

/**
 * The user's total points as the offer list reply gives them (text, may be null).
 */
public class PointSummary {
    private String totalPoint;

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getPointInfo() {
        return totalPoint;
    }
}
