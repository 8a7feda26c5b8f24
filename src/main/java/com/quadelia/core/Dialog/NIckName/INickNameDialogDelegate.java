/*
 * Callback receiving the new nickname after CNickNameDialog's buy step completes.
 */
package com.quadelia.core.Dialog.NIckName;

public interface INickNameDialogDelegate {
    abstract public void didTouchNickNameResult(String strNickName);
}
