/*
 * Callbacks for a comment delete request: success or failure, with no payload.
 */
package com.quadelia.core.HttpConnect.Comment.Delete;

public interface ICommentDeleteConnectDelegate
{
    void didFinishCommentDeleteResult();
    void didFinishCommentDeleteError();
}
