/*
 * Callbacks for an in-app compare: the returned point value, or a failure.
 */
package com.quadelia.core.HttpConnect.InApp.Result;

public interface IInAppResultConnectDelegate
{
    void didFinishInAppResult(int point);
    void didFinishInAppError();
}
