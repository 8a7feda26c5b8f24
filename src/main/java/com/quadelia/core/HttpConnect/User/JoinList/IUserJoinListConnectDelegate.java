/*
 * Callbacks for CUserJoinListConnect: a page of entries, a failure, or an empty list.
 */
package com.quadelia.core.HttpConnect.User.JoinList;

import com.google.gson.JsonArray;

public interface IUserJoinListConnectDelegate {
    void didFinishUserJoinListResult(final JsonArray arrayInfo);
    void didFinishUserJoinListError();
    void didFinishUserJoinListNoData();
}
