/*
 * Callbacks for CUserLikeListConnect: a page of entries, a failure, or no data.
 */
package com.quadelia.core.HttpConnect.User.LikeList;

import com.google.gson.JsonArray;

public interface IUserLikeListConnectDelegate {
    void didFinishUserLikeListResult(final JsonArray arrayInfo);
    void didFinishUserLikeListError();
    void didFinishUserLikeListNoData();
}
