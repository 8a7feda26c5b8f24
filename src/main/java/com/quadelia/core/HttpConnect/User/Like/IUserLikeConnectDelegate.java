/*
 * Callbacks for CUserLikeConnect: whether the like succeeded, or a failure.
 */
package com.quadelia.core.HttpConnect.User.Like;

public interface IUserLikeConnectDelegate {
    void didFinishUserLikeResult(final boolean bValid);
    void didFinishUserLikeError();
}
