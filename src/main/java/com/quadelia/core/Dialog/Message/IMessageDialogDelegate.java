/*
 * Callback receiving the confirmed message text from CMessageDialog.
 */
package com.quadelia.core.Dialog.Message;

public interface IMessageDialogDelegate {
    abstract public void didTouchMessageResult(String strMessage);
}
