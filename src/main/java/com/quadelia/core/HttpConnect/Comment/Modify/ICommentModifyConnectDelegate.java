/*
 * Callbacks for a comment modify request: success or failure only.
 */
package com.quadelia.core.HttpConnect.Comment.Modify;

public interface ICommentModifyConnectDelegate
{
    void didFinishCommentModifyResult();
    void didFinishCommentModifyError();
}
