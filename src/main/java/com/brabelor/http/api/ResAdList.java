/*
 * The getAdList reply. On top of the status fields it carries banner, open and completed ad lists,
 * the saved point total and its unit name, and a support page URL.
 */
package com.brabelor.http.api;

import java.util.List;

public class ResAdList extends BaseResult {
    /**
     * AdAdapter.setData passes each list to addAll, so all three must be non-null, even when
     * empty.
     */
    private List<AdItem> adList;
    private List<AdItem> bannerList;
    private List<AdItem> completeList;
    private int savePoint;
    private String pointName;
    private String csUrl;

    public List<AdItem> getAdList() {
        return adList;
    }

    public List<AdItem> getBannerList() {
        return bannerList;
    }

    public List<AdItem> getCompleteList() {
        return completeList;
    }

    public int getSavePoint() {
        return savePoint;
    }

    public String getPointName() {
        return pointName;
    }

    public String getCsUrl() {
        return csUrl;
    }
}
