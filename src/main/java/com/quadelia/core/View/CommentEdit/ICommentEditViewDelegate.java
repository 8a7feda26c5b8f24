/*
 * Callback receiving a sent comment's image files and JSON payload.
 */
package com.quadelia.core.View.CommentEdit;

import com.google.gson.JsonObject;

import java.io.File;

public interface ICommentEditViewDelegate {

    void didTouchCommentSenderResult(File[] pFiles, JsonObject pData);
}
