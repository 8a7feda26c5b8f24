/*
 * Receives liked-story pages as a JSON array, a no-data signal, or an error.
 */
package com.quadelia.core.HttpConnect.Story.MyLike;

import com.google.gson.JsonArray;

public interface IStoryLikeMyListConnectDelegate {
    void didFinishStoryLikeListResult(JsonArray pInfo);
    void didFinishStoryLikeListNoData();
    void didFinishStoryLikeListError();
}
