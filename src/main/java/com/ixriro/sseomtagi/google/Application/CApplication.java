/*
 * Application subclass that, on creation, registers the Google web client ID string resource with
 * the base application.
 */
package com.ixriro.sseomtagi.google.Application;

import com.ixriro.sseomtagi.google.R;
import com.quadelia.core.Application.CBaseApplication;

public class CApplication extends CBaseApplication {

    public CApplication() {
    }

    @Override
    protected void create() {
        // Web Client ID 등록
        setWebClientID(getString(R.string.default_web_client_id));
    }

}
