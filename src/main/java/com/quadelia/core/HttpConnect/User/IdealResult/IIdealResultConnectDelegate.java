/*
 * Receives success or failure of an ideal result request, without data.
 */
package com.quadelia.core.HttpConnect.User.IdealResult;

public interface IIdealResultConnectDelegate {

    void didFinishIdealResult();
    void didFinishIdealError();

}
