/*
 * Immutable holder for an advertising id and its limit-ad-tracking flag. Only classes in the
 * device package can create one.
 */
package com.eltetec.offerwall.utils.device;

public class AdvertisingIdInfo {
    private final String id;
    private final boolean limitAdTracking;

    AdvertisingIdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }
}
