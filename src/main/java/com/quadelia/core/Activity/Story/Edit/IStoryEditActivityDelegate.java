/*
 * Callback that the story editor invokes after a successful save.
 */
package com.quadelia.core.Activity.Story.Edit;

public interface IStoryEditActivityDelegate {
    void didFinishStoryReload();
}
