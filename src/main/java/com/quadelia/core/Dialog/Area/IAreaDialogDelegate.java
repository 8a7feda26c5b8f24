/*
 * Callback receiving the region name tapped in the area dialog.
 */
package com.quadelia.core.Dialog.Area;

public interface IAreaDialogDelegate {
    void didTouchAreaResult(String area);
}
