/*
 * Callbacks for a story delete: success or failure, with no detail.
 */
package com.quadelia.core.HttpConnect.Story.Delete;

public interface IStoryDeleteConnectDelegate {
	public void didFinishStoryDeleteResult();
	public void didFinishStoryDeleteError();
}
