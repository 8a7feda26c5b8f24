/*
 * Asks for six runtime permissions when the confirm button is pressed and closes once the outcome
 * is settled. The request goes through CBasePermission, which reports back to
 * resultPermissionGrantedList or resultPermissionDeniedList. If every permission is granted, the
 * screen closes. If any denied permission is permanently denied, a dialog offers the system
 * settings screen, and on return from settings onActivityResult asks again. Otherwise a notice
 * dialog is shown and the screen then closes. Every close runs finish, which notifies the delegate
 * that start stored.
 */
package com.quadelia.core.Activity.Permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Access.CBasePermission;
import com.quadelia.toolbox.Access.IBasePermissionDelegate;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class CPermissionActivity extends CAppActivity implements IBasePermissionDelegate , INoticeDialogDelegate
{
    /**
     * Request code for the system settings screen, matched in onActivityResult.
     */
    private final static int REQUEST_SETTING  = 1;
    
    /**
     * Ids that tell the two notice dialogs apart in didTouchNoticeDialogResult.
     */
    private final static int DIALOG_NOTICE_EXIT    = 1;
    private final static int DIALOG_NOTICE_SETTING = 2;
    
    private static final String[] ACCESS_MANI_FEST_LIST =
            {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
    
    /**
     * Static, so one delegate is shared by every instance. Each call to start overwrites it, and
     * nothing in this class clears it.
     */
    private static IPermissionActivityDelegate          m_pDelegate;
    
    public static void start(Context context, IPermissionActivityDelegate delegate)
    {
        CPermissionActivity.setPermissionActivityDelegate(delegate);
        CPermissionActivity.showMoveActivity(context, CPermissionActivity.class);
    }
    
    private CBasePermission                             m_pBasePermission;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // After the user comes back from the settings screen, the same request runs again. The
        // granted and denied callbacks then decide once more whether to close or to show a dialog.
        if (requestCode == REQUEST_SETTING)
        {
            this.getBasePermission().requestMultiplePermissionState(CPermissionActivity.ACCESS_MANI_FEST_LIST);
        }
    }
    
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_permission;
    }
    
    @Override
    protected void create()
    {
        this.findViewById(R.id.permission_confirm_button).setOnClickListener(this);
    }
    
    @Override
    public void finish()
    {
        super.finish();
        
        // Reached on every exit path: all permissions granted, the exit notice confirmed, or the
        // settings offer declined. The delegate therefore hears once per close, whatever the
        // outcome.
        if (this.getPermissionActivityDelegate() != null)
        {
            this.getPermissionActivityDelegate().onPermissionEvent();
        }
    }
    
    private CBasePermission getBasePermission()
    {
        if (this.m_pBasePermission == null)
        {
            this.m_pBasePermission = CBasePermission.create(this, this);
        }
        
        return this.m_pBasePermission;
    }
    
    private IPermissionActivityDelegate getPermissionActivityDelegate()
    {
        return m_pDelegate;
    }
    
    private static void setPermissionActivityDelegate(IPermissionActivityDelegate permissionActivityDelegate)
    {
        CPermissionActivity.m_pDelegate = permissionActivityDelegate;
    }
    
    private void showAppExitDialog()
    {
        CNoticeDialog.create(
                this,
                DIALOG_NOTICE_EXIT,
                this.getString(R.string.ch_popup_notice_access_message_text),
                this.getString(R.string.ch_popup_confirm),
                this).show();
    }
    
    private void showAppSetting()
    {
        CNoticeDialog.create(
                this,
                DIALOG_NOTICE_SETTING,
                this.getString(R.string.permission_rationale_title),
                this.getString(R.string.permission_rationale_message),
                this.getString(R.string.permission_rationale_settings_button_text),
                this).setWarning(true).show();
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        
        if (view.getId() == R.id.permission_confirm_button)
        {
            this.getBasePermission().requestMultiplePermissionState(CPermissionActivity.ACCESS_MANI_FEST_LIST);
        }
    }

    @Override
    public void resultPermissionGrantedList(List<String> list)
    {
        this.finish();
    }
    
    @Override
    public void resultPermissionDeniedList(List<String> list)
    {
        // True when at least one denied permission can no longer be requested from the app itself.
        // Only the system settings screen can grant such a permission, so that dialog is offered
        // instead of the exit notice.
        if (AndPermission.hasAlwaysDeniedPermission(this, list) == true)
        {
            this.showAppSetting();
        }
        else
        {
            this.showAppExitDialog();
        }
    }
    
    @Override
    public void didTouchNoticeDialogResult(int id, boolean selected)
    {
        switch (id)
        {
            // The exit notice closes the screen whatever the answer.
            case DIALOG_NOTICE_EXIT:
                this.finish();
                break;
            
            case DIALOG_NOTICE_SETTING:
                // A positive choice opens this app's system settings under REQUEST_SETTING, which
                // onActivityResult answers. Declining closes the screen.
                if (selected)
                {
                    AndPermission.defineSettingDialog(this, REQUEST_SETTING).execute();
                }
                else
                {
                    this.finish();
                }
                break;
        }
    }
}
