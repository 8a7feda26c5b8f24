/*
 * Callback receiving the gender the user confirmed in CGenderDialog.
 */
package com.quadelia.core.Dialog.Gender;

import com.quadelia.core.Ulit.Enum.CAppEnum;

public interface IGenderDialogDelegate {
    abstract public void didTouchGenderResult(CAppEnum.E_GENDER eGender);
}
