package com.eltetec.offerwall.utils.loader;

import com.eltetec.offerwall.model.HistoryItem;

import java.util.ArrayList;

public interface HistoryCallback {
    /**
     * items is null when the server reports a status other than "S".
     */
    void onHistory(ArrayList<HistoryItem> items);

    void onError(int code, String message);
}
