/*
 * Declares a dialog subclass of CBaseDialog whose layout-ID hook returns 0 and whose creation hook
 * is empty.
 */
package com.quadelia.core.Dialog.SearchStory;

import android.content.Context;

import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

public class CSearchStoryDialog extends CBaseDialog {
    public CSearchStoryDialog(Context pContext) {
        super(pContext);
    }

    @Override
    protected int getResourceID() {
        return 0;
    }

    @Override
    protected void createDialog() {

    }
}
