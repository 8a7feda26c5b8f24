package com.quadelia.core.Dialog.SearchStory;

/**
 * Callback for the search story dialog; the call carries no filter values.
 */
public interface ISearchStoryDialogDelegate
{
    /**
     *  검색 필터 데이터를 전달합니다.
     */
    void didTouchSearchStoryData();
}
