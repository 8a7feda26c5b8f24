/*
 * A screen that inflates the activity_ohc layout, shows a fixed title text and does no further
 * setup when created.
 */
package com.quadelia.core.Activity.Reward.Ohc;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Activity.CBaseActivity;

public class COhcActivity extends CBaseActivity
{
    @Override protected int getResourceID() { return R.layout.activity_ohc; }

    @Override protected void create()
    {
    }

    @Override protected String getTitleText() { return "무료충전소"; }
}
