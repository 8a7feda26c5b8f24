/*
 * Callback receiving the chosen inquiry category text from CInquiryCategoryDialog.
 */
package com.quadelia.core.Dialog.InquiryCateory;

public interface IInquiryCategoryDialogDelegate {
    abstract public void didTouchInquiryCategoryResult(String strCategory);
}
