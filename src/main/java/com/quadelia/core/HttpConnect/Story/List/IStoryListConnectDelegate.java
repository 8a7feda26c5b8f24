/*
 * Receives a page of stories as a JSON array, a no-data signal, or an error.
 */
package com.quadelia.core.HttpConnect.Story.List;

import com.google.gson.JsonArray;

public interface IStoryListConnectDelegate {
    void didFinishStoryListResult(JsonArray pInfo);
    void didFinishStoryListNoData();
    void didFinishStoryListError();
}
