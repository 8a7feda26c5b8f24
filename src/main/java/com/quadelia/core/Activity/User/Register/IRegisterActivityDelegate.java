/*
 * Callback that is notified when registration on the sign-up screen succeeds.
 */
package com.quadelia.core.Activity.User.Register;

public interface IRegisterActivityDelegate {
    void didFinishRegisterResult();
}
