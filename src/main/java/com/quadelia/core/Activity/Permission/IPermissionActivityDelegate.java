/*
 * Callback that CPermissionActivity invokes each time it finishes.
 */
package com.quadelia.core.Activity.Permission;

public interface IPermissionActivityDelegate
{
    void onPermissionEvent();
}
