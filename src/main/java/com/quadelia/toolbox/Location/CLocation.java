/*
 * Wraps LocationManager to deliver one location fix to an ILocationDelegate.
 * registerLocationUpdates listens to both the GPS and network providers, and the first fix from
 * either is passed on. An optional timeout stops listening and reports a timeout if no fix came.
 * m_bLocationState records whether a fix was delivered; a disabled provider resets it and reports
 * an error.
 */
package com.quadelia.toolbox.Location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

public class CLocation implements LocationListener {

    private Context m_pContext;

    private boolean m_bLocationState;

    private LocationManager m_pLocationManager;
    private ILocationDelegate m_pLocationDelegate;

    public static CLocation create(Context _context) {
        return create(_context, null);
    }

    /**
     * The delegate may be null, in which case every callback is skipped.
     */
    public static CLocation create(Context _context, ILocationDelegate _locationDelegate) {
        CLocation location = new CLocation();
        location.setContext(_context);
        location.setLocationDelegate(_locationDelegate);
        return location;
    }

    private void setLocationState(boolean _state) {
        this.m_bLocationState = _state;
    }

    private void setContext(Context _context) {
        this.m_pContext = _context;
    }

    private void setLocationDelegate(ILocationDelegate _locationDelegate) {
        this.m_pLocationDelegate = _locationDelegate;
    }

    private Context getContext() {
        return m_pContext;
    }

    private ILocationDelegate getLocationDelegate() {
        return m_pLocationDelegate;
    }

    /**
     * Looked up once and cached, so register and unregister act on the same manager.
     */
    private LocationManager getLocationManager() {
        if(this.m_pLocationManager == null) {
            this.m_pLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        return this.m_pLocationManager;
    }

    private boolean isLocationState() {
        return m_bLocationState;
    }

    // True when GPS and network providers are not both enabled (API 23+ only)
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean state = !(manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (state && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * The Handler binds to the calling thread's Looper. When the delay ends, updates are removed
     * whether or not a fix arrived, and the timeout is reported only if none did.
     */
    private void requestLocationTimeout(long _timeout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unRegisterLocationUpdates();
                if (!isLocationState()) {
                    if(getLocationDelegate() != null) {
                        getLocationDelegate().requestLocationTimeout();
                    }
                }
            }
        }, _timeout);
    }

    public void registerLocationUpdates(long _timeout) {
        // A timeout of 0 listens until unRegisterLocationUpdates is called; any other value
        // schedules the timeout before registering.
        if(_timeout != 0L) {
            requestLocationTimeout(_timeout);
        }
        registerLocationUpdates();
    }

    /**
     * Both fine and coarse permissions are required. Without them nothing is registered and only a
     * scheduled timeout can still call back.
     */
    @SuppressLint("MissingPermission")
    public void registerLocationUpdates() {
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Each provider reports at most once every 1000 ms and only after a move of 10 metres,
            // both to this same listener.
            getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this);
            getLocationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, this);
        }
    }

    public void unRegisterLocationUpdates() {
        getLocationManager().removeUpdates(this);
    }

    /**
     * Only the first fix is forwarded; later fixes are ignored until onProviderDisabled resets the
     * flag, and registering again does not reset it.
     */
    @Override
    public void onLocationChanged(Location _location) {
        if(!isLocationState()) {
            if(getLocationDelegate() != null) {
                getLocationDelegate().requestLocationResult(_location, _location.getProvider());
            }
        }
        setLocationState(true);
    }

    @Override
    public void onStatusChanged(String _provider, int _state, Bundle _bundle) {
    }

    @Override
    public void onProviderEnabled(String _provider) {
    }

    @Override
    public void onProviderDisabled(String _provider) {
        // Clearing the flag lets the next fix be forwarded again, and the error is reported
        // whichever provider was disabled.
        setLocationState(false);
        if(getLocationDelegate() != null) {
            getLocationDelegate().requestLocationError();
        }
    }
}
