/*
 * Receives the category text chosen from the story category dialog's list.
 */
package com.quadelia.core.Dialog.StoryCategory;

public interface IStoryCategoryDialogDelegate {
    void didTouchStoryCategoryResult(String pCategory);
}
