/*
 * Receives the outcome of a nickname change: success or any failure.
 */
package com.quadelia.core.HttpConnect.User.EditNickName;

public interface IEditNickNameConnectDelegate {

    void didFinishEditNickNameResult();
    void didFinishEditNickNameError();

}
