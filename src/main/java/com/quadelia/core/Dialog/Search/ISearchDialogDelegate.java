/*
 * Callback that the search dialog calls once confirmed filters are saved.
 */
package com.quadelia.core.Dialog.Search;

public interface ISearchDialogDelegate {
    void didTouchStorySearchData();
}
