/*
 * Callbacks for a block list request: the list of entries, or failure.
 */
package com.quadelia.core.HttpConnect.User.BlockList;

import com.google.gson.JsonArray;

public interface IUserBlockListConnectDelegate {
	void didFinishUserBlockListResult(JsonArray pUserList);
	void didFinishUserBlockListError();
}
