/*
 * Abstract activity base that gives every app screen one place to reach the application singleton,
 * the member, message and setting file-story singletons, and a CAppEnum created once per activity.
 * It also supplies the navigation back-button image and adds helpers to hide the soft keyboard and
 * to close the screen after a short pause.
 */
package com.quadelia.core.App.Activity;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Custom.Activity.CBaseActivity;

public abstract class CAppActivity extends CBaseActivity {

    // MARK: - Private Value
    private CAppEnum m_pAppEnum;

    // MARK: - Getter Value
    protected CAppEnum getAppEnum() {
        // The enum helper is created on first request and then reused for the life of this
        // activity instance.
        if (m_pAppEnum == null) {
            m_pAppEnum = CAppEnum.create();
        }
        return this.m_pAppEnum;
    }

    protected CBaseApplication getBaseApplication() {
        return CBaseApplication.getInstance();
    }

    protected CMemberFileStory getMemberFileStory() {
        return CMemberFileStory.getInstance();
    }

    protected CMessageFileStory getMessageFileStory() {
        return CMessageFileStory.getInstance();
    }

    protected CSettingFileStory getSettingFileStory() {
        return CSettingFileStory.getInstance();
    }

    // MARK: - Override Method
    @Override
    protected int getBackImageResource() {
        return R.drawable.item_navigation_back_button;
    }

    // MARK: - Public Method
    // Set Method
    public void requestHideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so the keyboard is hidden only when some
        // view has focus; with no focus nothing happens.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * finish() is posted to run 500 ms later on a Handler bound to the calling thread's looper, so
     * this returns immediately and the screen closes after the delay.
     */
    protected void delayFinish() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
