package com.eltetec.offerwall.model;

public class HistoryItem {
    private final String appName;
    private final String sucDate;
    private final String coin;

    public HistoryItem(String appName, String sucDate, String coin) {
        this.appName = appName;
        this.sucDate = sucDate;
        this.coin = coin;
    }

    /**
     * One line of a history list: date, app and points, e.g. "2024-05-01  Puzzle  +300".
     */
    @Override
    public String toString() {
        return sucDate + "  " + appName + "  +" + coin;
    }
}
