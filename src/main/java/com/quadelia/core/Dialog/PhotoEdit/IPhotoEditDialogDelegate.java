package com.quadelia.core.Dialog.PhotoEdit;

/**
 * nEditType is a row index from CPhotoEditDialog's list, from 0 to 2.
 */
public interface IPhotoEditDialogDelegate
{
    /**
     * 터치 사진 수정 다이얼로그 결과.
     */
    void didTouchPhotoEditResult(int nEditType);
}
