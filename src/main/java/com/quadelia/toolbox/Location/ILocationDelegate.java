/*
 * Receives CLocation's callbacks: a fix with its provider name, a timeout, or a disabled provider.
 */
package com.quadelia.toolbox.Location;

import android.location.Location;

public interface ILocationDelegate {
    public void requestLocationResult(Location _location, String _provider);
    public void requestLocationTimeout();
    public void requestLocationError();
}
