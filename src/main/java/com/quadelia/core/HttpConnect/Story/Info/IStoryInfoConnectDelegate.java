/*
 * Callbacks for a story-info request: the story object, no data, or failure.
 */
package com.quadelia.core.HttpConnect.Story.Info;

import com.google.gson.JsonObject;

public interface IStoryInfoConnectDelegate {
	public void didFinishStoryInfoResult(JsonObject pInfo);
	public void didFinishStoryInfoNoData();
	public void didFinishStoryInfoError();
}
