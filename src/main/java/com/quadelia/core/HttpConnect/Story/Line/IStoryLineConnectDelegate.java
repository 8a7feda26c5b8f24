/*
 * Receives a story line as a JSON object, an error, or a no-data signal.
 */
package com.quadelia.core.HttpConnect.Story.Line;

import com.google.gson.JsonObject;

public interface IStoryLineConnectDelegate {
    void didFinishStoryLineResult(JsonObject pObject);
    void didFinishStoryLineError();
    void didFinishStoryLineNoData();
}
