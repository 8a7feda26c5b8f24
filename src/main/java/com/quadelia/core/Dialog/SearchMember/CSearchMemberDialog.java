/*
 * Dialog built on the base dialog class whose only active hook supplies its layout; it declares
 * fields for an age range and its label.
 */
package com.quadelia.core.Dialog.SearchMember;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

import io.apptik.widget.MultiSlider;

public class CSearchMemberDialog extends CBaseDialog {
    private int m_nMaxAge;
    private int m_nMinAge;
    private TextView m_pAgeInfoTextView;
    private MultiSlider m_pAgeRangeBar;
    
    public CSearchMemberDialog(Context context) {
        super(context);
    }
    
    @Override
    protected int getResourceID() {
        // The base dialog inflates this layout resource.
        return R.layout.dialog_search_member;
    }
    
    @Override
    protected void createDialog() {
    
    }
}
