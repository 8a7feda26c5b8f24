/*
 * Callbacks for a gender change: success, or failure.
 */
package com.quadelia.core.HttpConnect.User.EditGender;

public interface IEditGenderConnectDelegate {
	void didFinishEditGenderResult();
	void didFinishEditGenderError();
}
