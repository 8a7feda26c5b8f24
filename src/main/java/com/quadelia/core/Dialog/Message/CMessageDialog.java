/*
 * Edits a single message: the text field is filled from the stored member message when the dialog
 * is built, and the confirm button hands the field's current text to a delegate before closing.
 * Cancel closes without a callback.
 */
package com.quadelia.core.Dialog.Message;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;

public class CMessageDialog extends CBaseDialog implements View.OnClickListener{
    private EditText m_pMessageEditText;

    private static final int BUTTON_ID_LIST[] = {
            R.id.dialog_message_cancel_button
            , R.id.dialog_message_confirm_button
    };

    private IMessageDialogDelegate m_pDelegate;

    public CMessageDialog(Context context) {
        super(context);
    }

    public static CMessageDialog create(Context context, IMessageDialogDelegate pDelegate){
        CMessageDialog pDialog = new CMessageDialog(context);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    @Override
    protected int getResourceID() {
        return R.layout.dialog_message;
    }

    @Override
    protected void createDialog() {

        createTextView();
        createButton();
    }

    private void createTextView(){
        // Because the field is prefilled, an untouched confirm sends the stored message back
        // unchanged.
        getMessageEditText().setText(CMemberFileStory.getInstance().getMessage());
    }

    private void createButton(){
        for(int iButtonId : BUTTON_ID_LIST){
            ((View)findViewById(iButtonId)).setOnClickListener(this);
        }
    }

    /**
     * Looks the field up on first use and caches it, so later calls skip findViewById.
     */
    private EditText getMessageEditText() {
        if(m_pMessageEditText == null)m_pMessageEditText = ((EditText)findViewById(R.id.dialog_message_edit_text));
        return m_pMessageEditText;
    }

    private IMessageDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMessageDialogDelegate m_pDelegate) {
        this.m_pDelegate = m_pDelegate;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.dialog_message_cancel_button){
            cancel();
        }else if(view.getId() == R.id.dialog_message_confirm_button){

            // No validation happens here: empty or unchanged text is passed as is, and the dialog
            // closes whether or not a delegate is set.
            if(getDelegate() != null)getDelegate().didTouchMessageResult(getMessageEditText().getText().toString());
            cancel();
        }
    }
}
