/*
 * Abstract dialog base that mirrors the activity base: a CAppEnum created once per dialog and
 * accessors for the member, message and setting file-story singletons.
 */
package com.quadelia.core.App.Dialog;

import android.content.Context;

import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

public abstract class CAppDialog extends CBaseDialog {
    public CAppDialog(Context context) {
        super(context);
    }

    // MARK: Private Value
    private CAppEnum m_pAppEnum;

    // MARK: - Getter Value
    protected CAppEnum getAppEnum() {
        // Created on first request and reused for the life of this dialog.
        if (m_pAppEnum == null) {
            m_pAppEnum = CAppEnum.create();
        }
        return this.m_pAppEnum;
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
}
