/*
 * Callbacks for AdAdapter taps: the header opens a URL, and open ads go to setCpi.
 */
package com.brabelor.lib;

import com.brabelor.http.api.AdItem;

public interface HolderInterface {
    void startDetailWeb(String detailUrl, int adNo);

    void setCpi(AdItem item);
}
