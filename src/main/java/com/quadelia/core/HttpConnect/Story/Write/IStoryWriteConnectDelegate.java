/*
 * Callbacks for a story upload: the new story's ID, or failure.
 */
package com.quadelia.core.HttpConnect.Story.Write;

public interface IStoryWriteConnectDelegate {
	void didFinishStoryWriteResult(String strResult);
	void didFinishStoryWriteError();
}
