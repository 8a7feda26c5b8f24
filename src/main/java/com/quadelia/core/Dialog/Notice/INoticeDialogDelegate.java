package com.quadelia.core.Dialog.Notice;

/**
 * bResult is true only when the confirm button closed the dialog.
 */
public interface INoticeDialogDelegate
{
    // 터치 공지 다이얼로그 결과.
    void didTouchNoticeDialogResult(int nDialogType, boolean bResult);
}
