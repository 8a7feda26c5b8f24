/*
 * Receives the attached files and parameters of a reply when it is sent.
 */
package com.quadelia.core.Dialog.Reply;

import com.google.gson.JsonObject;

import java.io.File;

public interface IReplyDialogDelegate
{
    // 터치 댓글 결과.
    void didTouchCommentResult(File[] pFiles, JsonObject pJsonObject);
}
