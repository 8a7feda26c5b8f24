/*
 * Receives a nickname search outcome: success flag, error, or no data.
 */
package com.quadelia.core.HttpConnect.User.NickCheck;

public interface ISearchNickConnectDelegate {
    void didFinishSearchNickResult(boolean bIsSuccess);

    void didFinishSearchNickError();

    void didFinishSearchNickNoData();
}
