/*
 * Callbacks receiving the story JSON when its detail screen closes or deletes it.
 */
package com.quadelia.core.Activity.Story.Info;

import com.google.gson.JsonObject;

public interface IStoryInfoActivityDelegate {
    public void didFinishStoryInfoDataReturn(JsonObject pData);

    public void didFinishStoryInfoDelete(JsonObject pData);
}
