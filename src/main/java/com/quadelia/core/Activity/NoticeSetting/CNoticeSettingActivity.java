/*
 * Shows three switches for the event, sound and vibration push settings and keeps them in step
 * with the store from getSettingFileStory. On creation each switch is set from its stored value.
 * Only then is this activity attached as the listener. After that every toggle writes its new
 * value straight back to the store. The switch views are looked up on first use and cached.
 */
package com.quadelia.core.Activity.NoticeSetting;

import android.content.Context;
import android.widget.CompoundButton;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.kyleduo.switchbutton.SwitchButton;

public class CNoticeSettingActivity extends CAppActivity implements CompoundButton.OnCheckedChangeListener
{
    
    public static void start(Context context)
    {
        showMoveActivity(context, CNoticeSettingActivity.class);
    }
    
    private SwitchButton m_pEventButton;
    private SwitchButton m_pSoundButton;
    private SwitchButton m_pVibesButton;
    
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notice_setting;
    }
    
    @Override
    protected void create()
    {
        this.createButton();
    }
    
    private void createButton()
    {
        // The initial values are applied before any listener is attached, so loading them never
        // reaches onCheckedChanged and never writes the same values back to the store.
        this.getEventButton().setCheckedImmediately(this.getSettingFileStory().isPushEvent());
        this.getSoundButton().setCheckedImmediately(this.getSettingFileStory().isPushSound());
        this.getVibesButton().setCheckedImmediately(this.getSettingFileStory().isPushVibes());
        
        this.getEventButton().setOnCheckedChangeListener(this);
        this.getSoundButton().setOnCheckedChangeListener(this);
        this.getVibesButton().setOnCheckedChangeListener(this);
    }
    
    private SwitchButton getEventButton()
    {
        // The view is looked up once on first access and cached. The sound and vibration getters
        // follow the same pattern.
        if (this.m_pEventButton == null)
        {
            this.m_pEventButton = this.findViewById(R.id.activity_notice_setting_event_switch_button);
        }
        
        return this.m_pEventButton;
    }
    
    private SwitchButton getSoundButton()
    {
        if (this.m_pSoundButton == null)
        {
            this.m_pSoundButton = this.findViewById(R.id.activity_notice_setting_sound_switch_button);
        }
        
        return this.m_pSoundButton;
    }
    
    private SwitchButton getVibesButton()
    {
        if (this.m_pVibesButton == null)
        {
            this.m_pVibesButton = this.findViewById(R.id.activity_notice_setting_vibes_switch_button);
        }
        
        return this.m_pVibesButton;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // The switch that fired is matched against the three cached switches, and only its own
        // setting is written. A button that matches none of them changes nothing.
        if (compoundButton.equals(this.getEventButton()) == true)
        {
            this.getSettingFileStory().setPushEvent(b);
        }
        else if (compoundButton.equals(this.getSoundButton()) == true)
        {
            this.getSettingFileStory().setPushSound(b);
        }
        else if (compoundButton.equals(this.getVibesButton()) == true)
        {
            this.getSettingFileStory().setPushVibes(b);
        }
    }
    
    @Override
    protected String getTitleText()
    {
        return "알림설정";
    }
    
}
