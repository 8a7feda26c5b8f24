/*
 * Callbacks for adding a block: a success flag, or transport failure.
 */
package com.quadelia.core.HttpConnect.User.Block;

public interface IUserBlockConnectDelegate {
	void didFinishUserBlockResult(boolean isSuccess);
	void didFinishUserBlockError();
}
