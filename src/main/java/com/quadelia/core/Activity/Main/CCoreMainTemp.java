/*
 * Ties the shared CBaseTemp helper to CCoreMainActivity for its subclasses.
 */
package com.quadelia.core.Activity.Main;

import com.quadelia.core.Temp.CBaseTemp;

public class CCoreMainTemp extends CBaseTemp<CCoreMainActivity>
{
    protected CCoreMainTemp(CCoreMainActivity activity)
    {
        super(activity);
    }
}
