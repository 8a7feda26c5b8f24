/*
 * Callbacks for CMemberListConnect: a page of members, a failure, or no matching members.
 */
package com.quadelia.core.HttpConnect.User.List;

import com.google.gson.JsonArray;

public interface IMemberListConnectDelegate {
    void didFinishMemberListResult(final JsonArray arrInfo);
    void didFinishMemberListError();
    void didFinishMemberListNoData();
}
