/*
 * Receives a story edit's success or its error, with no data.
 */
package com.quadelia.core.HttpConnect.Story.Modify;

public interface IStoryModifyConnectDelegate {
    void didFinishStoryModifyResult();
    void didFinishStoryModifyError();
}
