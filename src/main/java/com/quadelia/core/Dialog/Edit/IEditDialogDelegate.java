/*
 * Callback receiving the edit type and tapped position from CEditDialog.
 */
package com.quadelia.core.Dialog.Edit;

public interface IEditDialogDelegate {
    abstract void didTouchEditResult(CEditDialog.E_EDIT_TYPE eEditType, int iPosition);
}
