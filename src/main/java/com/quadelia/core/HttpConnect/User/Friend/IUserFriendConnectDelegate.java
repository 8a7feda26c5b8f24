/*
 * Receives a friend-add reply as a flag, or a connection failure.
 */
package com.quadelia.core.HttpConnect.User.Friend;

public interface IUserFriendConnectDelegate {

    /**
     * isAdd is true only when the reply code was 1.
     */
    void  didFinishUserFriendResult(boolean isAdd);
    void  didFinishUserFriendError();

}
