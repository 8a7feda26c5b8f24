/*
 * Receives the outcome of a message change: success or any failure.
 */
package com.quadelia.core.HttpConnect.User.EditMessage;

public interface IEditMessageConnectDelegate {

    void didFinishEditMessageResult();
    void didFinishEditMessageError();

}
