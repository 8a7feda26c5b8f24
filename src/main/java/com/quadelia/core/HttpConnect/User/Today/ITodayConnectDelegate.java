/*
 * Receives the point value from CTodayConnect, or a single error signal.
 */
package com.quadelia.core.HttpConnect.User.Today;

public interface ITodayConnectDelegate {

    void didFinishTodayResult(int a_nPoint);
    void didFinishTodayError();

}
