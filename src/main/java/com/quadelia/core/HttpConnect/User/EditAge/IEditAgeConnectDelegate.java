/*
 * Callbacks for an age change: success, or failure.
 */
package com.quadelia.core.HttpConnect.User.EditAge;

public interface IEditAgeConnectDelegate {
	void didFinishEditAgeResult();
	void didFinishEditAgeError();
}
