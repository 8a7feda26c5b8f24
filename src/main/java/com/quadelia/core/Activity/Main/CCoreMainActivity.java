/*
 * Base main screen that fetches the device location once when no coordinates are stored, saves it
 * and sends it to the server, and listens for local broadcasts while started. create() starts
 * location updates only when both stored latitude and longitude are 0, and requestLocationResult
 * saves a non-zero fix, posts it through CMemberLocationConnect and then stops updates. onStart
 * and onStop register and unregister the receiver for the "REGISTRATION_MESSAGE_RELOAD" action.
 * Subclasses supply getMainActivity so the receiver can route messages to them.
 */
package com.quadelia.core.Activity.Main;

import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.Location.CMemberLocationConnect;
import com.quadelia.core.HttpConnect.User.Location.IMemberLocationConnectDelegate;
import com.quadelia.toolbox.Location.CLocation;
import com.quadelia.toolbox.Location.ILocationDelegate;

public abstract class CCoreMainActivity extends CAppActivity implements ILocationDelegate, IMemberLocationConnectDelegate
{
    private CCoreMainTempReceiver m_pCoreMainTempReceiver;

    private CLocation m_pLocation;

    @Override
    protected void create()
    {
        // A stored position of exactly 0,0 is treated as "no location yet", so a device with saved
        // coordinates skips the location request.
        if (this.getBaseApplication().getLatitude() == 0.0f && this.getBaseApplication().getLongitude() == 0.0f)
            this.getLocation().registerLocationUpdates();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Registration in onStart is paired with unregistration in onStop, so broadcasts are only
        // handled while the activity is started.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.getCoreMainTempReceiver().getReceiver(), new IntentFilter("REGISTRATION_MESSAGE_RELOAD"));
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // The lazy getter returns the same receiver that was registered, which unregisterReceiver
        // needs in order to find it.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.getCoreMainTempReceiver().getReceiver());
    }

    /**
     * Gives the receiver the concrete screen whose reloadMessage and reloadExit it calls.
     */
    protected abstract CMainActivity getMainActivity();

    protected CCoreMainTempReceiver getCoreMainTempReceiver()
    {
        if (m_pCoreMainTempReceiver == null)
            m_pCoreMainTempReceiver = new CCoreMainTempReceiver(this);

        return m_pCoreMainTempReceiver;
    }

    private CLocation getLocation()
    {
        if (m_pLocation == null)
            m_pLocation = CLocation.create(this, this);

        return m_pLocation;
    }

    @Override
    public void requestLocationError()
    {

    }

    @Override
    public void requestLocationTimeout()
    {

    }

    @Override
    public void requestLocationResult(Location location, String location_address)
    {
        // A fix at exactly 0,0 is neither stored nor sent, so the stored values stay 0 and the
        // next create() asks for a location again.
        if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0)
        {
            this.getBaseApplication().setLatitude((float) location.getLatitude());
            this.getBaseApplication().setLongitude((float) location.getLongitude());

            CMemberLocationConnect.create(this).requestMemberLocation(this.getAppType(), this.getMemberFileStory().getUserID(), (float) location.getLatitude(), (float) location.getLongitude());
        }

        // Updates are stopped after any result, valid or not, so at most one result is handled per
        // request.
        this.getLocation().unRegisterLocationUpdates();
    }

    @Override
    public void didFinishLocationError()
    {

    }

    @Override
    public void didFinishLocationResult(boolean isAlreadySend)
    {

    }
}
