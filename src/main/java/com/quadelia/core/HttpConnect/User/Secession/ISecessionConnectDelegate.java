/*
 * Callbacks through which CSecessionConnect reports success or error.
 */
package com.quadelia.core.HttpConnect.User.Secession;

public interface ISecessionConnectDelegate {

    void didFinishSecessionResult();
    void didFinishSecessionError();
}
