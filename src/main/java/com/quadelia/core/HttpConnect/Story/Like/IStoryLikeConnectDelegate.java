/*
 * Receives a story like reply as a pass/fail flag, or an error.
 */
package com.quadelia.core.HttpConnect.Story.Like;

public interface IStoryLikeConnectDelegate {
    void didFinishStoryLikeResult(boolean bResult);
    void didFinishStoryLikeError();
}
