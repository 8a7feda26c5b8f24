/*
 * Receives a story's likes as a JSON array, a no-data signal, or an error.
 */
package com.quadelia.core.HttpConnect.Story.LikeList;

import com.google.gson.JsonArray;

public interface IStoryLikeListConnectDelegate {
    void didFinishStoryLikeListResult(JsonArray pInfo);
    void didFinishStoryLikeListNoData();
    void didFinishStoryLikeListError();
}
