/*
 * Callback a search edit view uses to report that its filter was reloaded.
 */
package com.quadelia.core.View.SearchEdit;

public interface ISearchEditViewDelegate {
    void didFinishSearchEvent();
}
