/*
 * Abstract Application base that first runs the subclass's create(), then publishes itself as a
 * static singleton, then initialises the HTTP connector, the HTML text helper, the three file
 * stories and mobile ads, in that order. It also holds process-wide state: the current activity,
 * which callers set, plus the web client ID, room ID and a latitude and longitude pair. Google
 * Analytics events go through a tracker that is built the first time it is needed.
 */
package com.quadelia.core.Application;

import android.app.Activity;
import android.app.Application;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.core.Ulit.Text.CHtmlText;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class CBaseApplication extends Application {

    // MARK: - Private Static Value
    private static          CBaseApplication m_pInstance;
    /**
     * Marked volatile because the setter is not synchronized; the volatile write keeps the new
     * activity visible to threads that call the synchronized getter.
     */
    private static volatile Activity         m_pCurrentActivity;

    // MARK: - Private Value
    private Tracker m_pTracker;
    private String  m_pWebClientID;
    private String  m_pRoomID;
    private float   m_fLatitude;
    private float   m_fLongitude;

    // MARK: - Abstract Method
    protected abstract void create();

    // MARK: - Override Method
    @Override
    public void onCreate() {
        super.onCreate();

        // create() runs before setInstance, so in a fresh process getInstance() still returns null
        // while a subclass's create() executes. Because setWebClientID is protected, subclasses
        // can set the client ID from there.
        create();

        // The instance is published before init(), so code run by those initialisers can already
        // reach getInstance().
        setInstance(this);
        init();
    }

    private void init() {
        // connecter
        CCoreHttpConnect.init(this);

        // init html text
        CHtmlText.init(this);

        // init fileStorys
        CMemberFileStory.init(this);
        CMessageFileStory.init(this);
        CSettingFileStory.init(this);

        // init google mobile ads
        MobileAds.initialize(this, initializationStatus -> { });
    }

    // MARK: - Getter Value
    public synchronized static Activity getCurrentActivity() {
        // Static synchronized methods lock on the CBaseApplication class object, not on the
        // instance.
        return m_pCurrentActivity;
    }

    public synchronized static CBaseApplication getInstance() {
        return m_pInstance;
    }

    public synchronized Tracker getTracker() {
        // The tracker is built once under the instance lock from the global_tracker XML config,
        // with exception reporting, advertising ID collection and automatic activity tracking
        // turned on, and it is reused after that.
        if(m_pTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            m_pTracker = analytics.newTracker(R.xml.global_tracker);
            m_pTracker.enableExceptionReporting(true);
            m_pTracker.enableAdvertisingIdCollection(true);
            m_pTracker.enableAutoActivityTracking(true);
        }
        return m_pTracker;
    }

    public String getWebClientID() {
        return m_pWebClientID;
    }

    public String getRoomID() {
        return m_pRoomID;
    }

    public float getLatitude() {
        return m_fLatitude;
    }

    public float getLongitude() {
        return m_fLongitude;
    }

    // MARK: - Static Setter
    public static void setCurrentActivity(Activity m_pCurrentActivity) {
        CBaseApplication.m_pCurrentActivity = m_pCurrentActivity;
    }

    // MARK: - Private Setter
    private void setInstance(CBaseApplication instance) {
        CBaseApplication.m_pInstance = instance;
    }

    // MARK: - Protected Setter
    protected void setWebClientID(String clientID) {
        this.m_pWebClientID = clientID;
    }

    // MARK: - Public Setter
    public void setRoomID(String roomID) {
        this.m_pRoomID = roomID;
    }

    public void setLatitude(float fLatitude) {
        this.m_fLatitude = fLatitude;
    }

    public void setLongitude(float fLongitude) {
        this.m_fLongitude = fLongitude;
    }


    // MARK: - Google Analytics Method
    public void sendEventGoogleAnalytics(String category, String action) {
        // The two-argument form sends the event with an empty label.
        sendEventGoogleAnalytics(category, action, "");
    }

    public void sendEventGoogleAnalytics(String category, String action, String label) {
        getTracker().send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build()
        );
    }

}
