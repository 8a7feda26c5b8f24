/*
 * Receives the points credited for a purchase, or a single failure signal, from CBillingManager.
 */
package com.quadelia.core.InAppRequest;

public interface IBillingManager {

    void didFinishInAppResult(int a_nPoint);
    void didFinishInAppError();
}
