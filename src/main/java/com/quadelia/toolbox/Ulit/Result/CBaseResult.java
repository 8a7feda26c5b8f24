/*
 * Base class that holds an Android Context for subclasses, set and read through protected
 * accessors.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;

public abstract class CBaseResult {

    private Context m_pContext;

    protected Context getContext() {
        return m_pContext;
    }

    protected void setContext(Context getContext) {
        m_pContext = getContext;
    }

}
