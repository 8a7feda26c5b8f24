/*
 * Callback receiving the tapped age label and the computed birth year.
 */
package com.quadelia.core.Dialog.Age;

public interface IAgeDialogDelegate {
    void didTouchAgeResult(String age, int birthYear);
}
