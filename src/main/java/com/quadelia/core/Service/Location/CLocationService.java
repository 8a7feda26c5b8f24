/*
 * Background service that keeps the application's last known coarse position current. On creation
 * it picks the best enabled provider for a low-accuracy, cost-allowed request and registers itself
 * for updates. Each fix is written as floats into the application singleton, and updates are
 * removed when the service is destroyed.
 */
package com.quadelia.core.Service.Location;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.quadelia.core.Application.CBaseApplication;

public class CLocationService extends  Service implements LocationListener
{
    //--------------------------------------------------------------------------------------------//
    // Private Final
    //--------------------------------------------------------------------------------------------//
    private static final long  LOCATION_INTERVAL_MILLIS = 1000;
    /**
     * Updates arrive at most every 1000 ms, and only after a move of at least 10 meters.
     */
    private static final float LOCATION_INTERVAL_METERS = 10;
    //--------------------------------------------------------------------------------------------//
    // Private Member
    //--------------------------------------------------------------------------------------------//
    private LocationManager m_pLocationManger = null;
    //--------------------------------------------------------------------------------------------//
    // Overridden Methods (Service)
    //--------------------------------------------------------------------------------------------//
@Override public IBinder onBind(Intent intent){ return null; }
/**
 * START_STICKY asks the system to recreate the service after it is killed; the start intent itself
 * is ignored.
 */
@Override public int     onStartCommand(Intent intent, int flags, int startId){ return START_STICKY; }
@Override public void    onCreate()
{
    super.onCreate();
    // Criteria.
    Criteria Criteria = new Criteria();
    Criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    Criteria.setAltitudeRequired(false);
    Criteria.setBearingRequired(false);
    Criteria.setCostAllowed(true);
    // Provider.
    String sProvider = getLocationManager().getBestProvider(Criteria, true);
    // With enabledOnly true, getBestProvider returns null when no provider is enabled, and
    // requestLocationUpdates rejects that with IllegalArgumentException. A missing location
    // permission raises SecurityException. Both are swallowed, so the service then runs without
    // updates.
    try
    {
        getLocationManager().requestLocationUpdates(sProvider, LOCATION_INTERVAL_MILLIS, LOCATION_INTERVAL_METERS, this);
    }
    catch (SecurityException  e){}
    catch (IllegalArgumentException e){}
}
@Override public void    onDestroy()
{
    super.onDestroy();
    // Any exception from unregistering is printed, not rethrown, so destruction always completes.
    try     {  getLocationManager().removeUpdates(this);            }
    catch (Exception e) {e.printStackTrace();}
}
    //--------------------------------------------------------------------------------------------//
    // Overridden Methods (LocationListener)
    //--------------------------------------------------------------------------------------------//
@Override  public void   onProviderDisabled(String provider){}
@Override  public void   onProviderEnabled(String provider) {}
@Override  public void   onStatusChanged(final String provider, final int status, final Bundle extras) {}
@Override  public void   onLocationChanged(Location location)
{
    // The doubles are narrowed to float before they are stored in the shared application state.
    CBaseApplication.getInstance().setLatitude((float) location.getLatitude());
    CBaseApplication.getInstance().setLongitude((float) location.getLongitude());
}
    //--------------------------------------------------------------------------------------------//
    // Get Method
    //--------------------------------------------------------------------------------------------//
private  LocationManager getLocationManager()
{
    // Created on first use from the application's system service and cached for later calls.
    if(m_pLocationManger == null)
    {
        m_pLocationManger = (LocationManager) getApplication().getSystemService(LOCATION_SERVICE);
    }
    else
    {}
    // Result.
    return m_pLocationManger;
}
}
