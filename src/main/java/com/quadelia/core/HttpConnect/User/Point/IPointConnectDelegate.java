/*
 * Callbacks for CPointConnect; the success callback carries the point count.
 */
package com.quadelia.core.HttpConnect.User.Point;

public interface IPointConnectDelegate {

    void didFinishPointResult(int nPoint);
    void didFinishPointError();
}
