/*
 * Callbacks for CInventoryListConnect: a page of items, a request failure, or an empty result.
 */
package com.quadelia.core.HttpConnect.User.InventoryList;

import com.google.gson.JsonArray;

public interface IInventoryListConnectDelegate {
    void didFinishInventoryListResult(final JsonArray arrayInfo);
    void didFinishInventoryListError();
    void didFinishInventoryListNoData();
}
