/*
 * Adds a JSON body and a shared loading indicator on top of CHttpConnect. Callers build a
 * JsonObject with addData, and requestConnectStart serializes it into the json_data field in the
 * encoding chosen by getEncryptType, then starts the request. requestConnectStop later ends the
 * loading indicator. A static counter shared by every instance means overlapping requests show one
 * indicator, started by the first request and stopped after the last.
 */
package com.quadelia.toolbox.HttpConnect;

import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

public abstract class CHttpConnectManager extends CHttpConnect {

    private static int m_nLoadingCount;

    /**
     * Kept inverted so that its default of false means the loading event is shown unless
     * setLoadingState(false) is called.
     */
    private boolean m_bLoadingState;
    private JsonObject m_pJsonObject;

    // The flag is stored inverted, so this returns the value last passed to setLoadingState
    protected boolean isLoadingState() {
        return !this.m_bLoadingState;
    }

    private int getLoadingCount(){
        return m_nLoadingCount;
    }

    public JsonObject getJsonObject() {
        if(this.m_pJsonObject == null) {
            this.m_pJsonObject = new JsonObject();
        }
        return this.m_pJsonObject;
    }

    private void setLoadingCount(boolean _nIncrease) {
        m_nLoadingCount += _nIncrease ? +1 : -1;
    }

    protected void setLoadingState(boolean _bLoadingState) {
        this.m_bLoadingState = !_bLoadingState;
    }

    public void addData(String _key, boolean _value) {
        getJsonObject().addProperty(_key, _value);
    }

    public void addData(String _key, Number _value) {
        getJsonObject().addProperty(_key, _value);
    }

    public void addData(String _key, String _value) {
        getJsonObject().addProperty(_key, _value);
    }

    public void addData(String _key, JsonElement _value) {
        getJsonObject().add(_key, _value);
    }

    public void addData(String _key, File _value) {
        addValue(_key, _value);
    }

    /**
     * Each non-null file gets an indexed field name: key img with three files gives img[0], img[1]
     * and img[2]. A null entry skips its index rather than renumbering the rest.
     */
    public void addData(String _key, File[] _value) {
        for (int i=0; i<_value.length; i++) {
            File file = _value[i];
            if(file != null) {
                addValue(_key+"["+i+"]", file);
            }
        }
    }

    protected void requestConnectStart() {
        loadingStart();

        // The JSON is serialized only at this point, so addData calls made after
        // requestConnectStart are not sent.
        switch (getEncryptType()) {
            case NONE: {
                addValue("json_data", getJsonObject().toString());
                break;
            }
            case BASE64: {
                addValue("json_data", getBaseEncrypted(getJsonObject().toString()));
                break;
            }
            case AES_CRYPT: {
                addValue("json_data", getAESEncrypted(getJsonObject().toString()));
                break;
            }
        }
        Log.i("TEST", "URL           : " + getRequestURL());
        Log.i("TEST", "SENDER DATA   : " + getJsonObject().toString());

        super.requestConnectStart();
    }

    protected void requestConnectStop() {
        super.requestConnectStop();
        // The Handler binds to the calling thread's Looper. The 500 ms delay keeps the indicator
        // up briefly after the result callbacks have run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingStop();
            }
        }, 500);
    }

    private void loadingStart() {
        // Only the first request in flight can start the event, and only if the loading state
        // allows it. The counter is raised in every case so that loadingStop stays balanced.
        if(getLoadingCount() <= 0) {
            if(isLoadingState()) {
                startLoadingEvent();
            }
        }
        setLoadingCount(true);
    }

    private void loadingStop() {
        setLoadingCount(false);
        // For example, two overlapping requests take the count 0→1→2. Their stops take it 2→1,
        // which fires no event, then 1→0, which calls stopLoadingEvent even if startLoadingEvent
        // was skipped.
        if(getLoadingCount() <= 0) {
            stopLoadingEvent();
        }
    }

    protected abstract E_ENCRYPT_TYPE getEncryptType();
    protected abstract void startLoadingEvent();
    protected abstract void stopLoadingEvent();

}
