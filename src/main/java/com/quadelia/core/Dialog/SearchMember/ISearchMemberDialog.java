/*
 * Callback contract declaring one method for member search data.
 */
package com.quadelia.core.Dialog.SearchMember;

public interface ISearchMemberDialog {
    void didTouchSearchMemberData();
}
