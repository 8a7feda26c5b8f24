/*
 * Abstract custom-view base with the same helper set as the activity and dialog bases: a lazily
 * created CAppEnum and the member, message and setting file-story singletons. It adds reading the
 * app_type string resource and showing a short toast. The three constructors pass straight through
 * to CBaseView, matching the usual view forms for creation in code and inflation from a layout
 * with or without a default style.
 */
package com.quadelia.core.App.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Custom.View.CBaseView;

public abstract class CAppView extends CBaseView {

    // MARK: - Private Value
    private CAppEnum m_pAppEnum;

    // MARK: - Constructor
    public CAppView(Context context) {
        super(context);
    }

    public CAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // MARK: - Getter Value
    protected CAppEnum getAppEnum() {
        // Created on first request and reused for the life of this view.
        if (m_pAppEnum == null) {
            m_pAppEnum = CAppEnum.create();
        }
        return this.m_pAppEnum;
    }

    protected String getAppType() {
        // Read from the string resources on every call; nothing is cached.
        return getContext().getString(R.string.app_type);
    }

    protected CMemberFileStory getMemberFIleStory() {
        return CMemberFileStory.getInstance();
    }

    protected CMessageFileStory getMessageFileStory() {
        return CMessageFileStory.getInstance();
    }

    protected CSettingFileStory getSettingFileStory() {
        return CSettingFileStory.getInstance();
    }

    // MARK: - Protected Method
    protected void showToastMessage(String message) {
        // Uses the view's own context and the short toast duration.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
