/*
 * Callback receiving the image files and the updated comment JSON after confirmation.
 */
package com.quadelia.core.Dialog.CommentModify;

import com.google.gson.JsonObject;

import java.io.File;

public interface ICommentModifyDialogDelegate {
    void didTouchCommentModifyResult(File[] pImageArray, JsonObject pCommentData);
}
