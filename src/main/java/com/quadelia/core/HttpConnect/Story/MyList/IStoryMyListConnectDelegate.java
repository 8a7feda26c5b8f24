/*
 * Callbacks for a story list request: a page of entries, an empty list, or failure.
 */
package com.quadelia.core.HttpConnect.Story.MyList;

import com.google.gson.JsonArray;

public interface IStoryMyListConnectDelegate {
	void didFinishStoryListResult(JsonArray pResult);
	void didFinishStoryListNoData();
	void didFinishStoryListError();
}
