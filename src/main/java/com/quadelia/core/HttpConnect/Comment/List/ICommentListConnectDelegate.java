/*
 * Callbacks for a comment list request: the info array on success, no data, or an error.
 */
package com.quadelia.core.HttpConnect.Comment.List;

import com.google.gson.JsonArray;

public interface ICommentListConnectDelegate
{
    void didFinishCommentListResult(JsonArray ao_infoJsonArray);
    void didFinishCommentListError();
    void didFinishCommentListNoData();
}
