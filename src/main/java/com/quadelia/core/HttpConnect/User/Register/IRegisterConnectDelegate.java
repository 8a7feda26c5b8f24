/*
 * Callbacks for CRegisterConnect, which splits out the nickname clash from other errors.
 */
package com.quadelia.core.HttpConnect.User.Register;

public interface IRegisterConnectDelegate {

    void didFinishRegisterResult();
    void didFinishRegisterNickNameOverlap();
    void didFinishRegisterError();
}
