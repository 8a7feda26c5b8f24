/*
 * Callbacks for a comment write: the new ids on success, or a failure.
 */
package com.quadelia.core.HttpConnect.Comment.Write;

public interface ICommentWriteConnectDelegate
{
    void didFinishCommentWriteResult(String comment_id, String family_id, String order_id);
    void didFinishCommentWriteError();
}
