/*
 * Lets the user pick one of two genders with toggle buttons and confirms a changed choice to a
 * delegate. createDialog wires the four buttons and loads the stored gender. setGender records
 * each pick in the shared getAppEnum() state and updates both buttons. On confirm, isGenderConfirm
 * compares that state with the stored gender before the delegate is told.
 */
package com.quadelia.core.Dialog.Gender;

import android.content.Context;
import android.view.View;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;

public class CGenderDialog extends CAppDialog implements View.OnClickListener {
    /**
     * Every id here gets this dialog as its click listener, so a new button must be added here to
     * be handled in onClick.
     */
    private static final int BUTTON_ID_LIST[] = {
            R.id.dialog_gender_cancel_button
            , R.id.dialog_gender_man_button
            , R.id.dialog_gender_female_button
            , R.id.dialog_gender_confirm_button
    };

    private IGenderDialogDelegate m_pDelegate;

    public CGenderDialog(Context context) {
        super(context);
    }


    public static CGenderDialog create(Context context, IGenderDialogDelegate pDelegate) {
        CGenderDialog pDialog = new CGenderDialog(context);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }


    @Override
    protected int getResourceID() {
        return R.layout.dialog_gender;
    }


    @Override
    protected void createDialog() {
        createButton();

        // valueOf needs the stored text to match an E_GENDER constant name exactly; otherwise it
        // throws IllegalArgumentException.
        setGender(CAppEnum.E_GENDER.valueOf(getMemberFIleStory().getGender()));
    }


    private  void createButton(){
        for(int button_id : BUTTON_ID_LIST){
            ((View)findViewById(button_id)).setOnClickListener(this);
        }
    }


    private IGenderDialogDelegate getDelegate(){
        return m_pDelegate;
    }

    /**
     * Selection follows the value: MAN selects only the man button and FEMALE only the female one,
     * while any other value, such as NONE, clears both.
     */
    private void setGender(CAppEnum.E_GENDER eGender){
        getAppEnum().setGender(eGender);
        findViewById(R.id.dialog_gender_man_button).setSelected(eGender.equals(CAppEnum.E_GENDER.MAN));
        findViewById(R.id.dialog_gender_female_button).setSelected(eGender.equals(CAppEnum.E_GENDER.FEMALE));
    }


    private void setDelegate(IGenderDialogDelegate pDelegate){
        m_pDelegate = pDelegate;
    }


    /**
     * NONE is checked first, so an unset choice gets its own message; a choice equal to the stored
     * gender is also rejected, which leaves only real changes.
     */
    private boolean isGenderConfirm(){
        if(getAppEnum().getGender().equals(CAppEnum.E_GENDER.NONE)){
            showToastMessage("\uc131\ubcc4\uc744 \uc120\ud0dd\ud558\uc138\uc694.");
            return false;
        }else if(getAppEnum().getGender().equals(
                CAppEnum.E_GENDER.valueOf(getMemberFIleStory().getGender())
        )){
            showToastMessage("\ubcc0\uacbd\ub41c \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.dialog_gender_cancel_button){
            cancel();
        }else if(view.getId() == R.id.dialog_gender_man_button){
            setGender(CAppEnum.E_GENDER.MAN);
        }else if(view.getId() == R.id.dialog_gender_female_button){
            setGender(CAppEnum.E_GENDER.FEMALE);
        }else if(view.getId() == R.id.dialog_gender_confirm_button){
            // When the checks fail the dialog stays open, so the user can correct the choice.
            if(isGenderConfirm()){
                if(getDelegate() != null){
                    getDelegate().didTouchGenderResult(getAppEnum().getGender());
                }
                cancel();
            }
        }
    }
}
