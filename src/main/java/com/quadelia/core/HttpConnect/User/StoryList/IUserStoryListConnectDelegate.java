/*
 * Callbacks for a page of stories, for an empty result signalled by code -1, or for a request
 * failure.
 */
package com.quadelia.core.HttpConnect.User.StoryList;

import com.google.gson.JsonArray;

public interface IUserStoryListConnectDelegate {

    void didFinishUserStoryListResult(JsonArray a_pArray);

    void didFinishUserStoryListNoData();

    void didFinishUserStoryListError();

}
