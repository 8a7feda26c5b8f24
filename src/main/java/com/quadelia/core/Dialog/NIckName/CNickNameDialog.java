/*
 * Changes the nickname in two steps. The check button sends a search request for the typed name.
 * The confirm button, after local checks, opens a buy dialog whose result finally reports the name
 * to the delegate. m_pRequestNickName remembers what was sent, didFinishSearchNickResult turns the
 * answer into m_bNickCheck and m_pNickName, and confirm requires the field to still equal that
 * approved name.
 */
package com.quadelia.core.Dialog.NIckName;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quadelia.core.Dialog.Buy.CBuyDialog;
import com.quadelia.core.Dialog.Buy.IBuyDialogDelegate;
import com.quadelia.core.HttpConnect.User.NickCheck.CSearchNickConnect;
import com.quadelia.core.HttpConnect.User.NickCheck.ISearchNickConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Dialog.CBaseDialog;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CNickNameDialog extends CBaseDialog implements View.OnClickListener, IBuyDialogDelegate, ISearchNickConnectDelegate {
    private EditText m_pNickNameEditText;

    private static final int BUTTON_ID_LIST[] = {
            R.id.dialog_nick_name_cancel_button
            , R.id.dialog_nick_name_check_button
            , R.id.dialog_nick_name_confirm_button
    };

    private INickNameDialogDelegate m_pDelegate;

    /**
     * True only after the latest search reported the name as free; m_pNickName holds the name that
     * search approved.
     */
    private boolean m_bNickCheck;
    private String m_pNickName;
    /**
     * Holds the text that was in the field when the last search was sent, since the field may
     * change before the reply arrives.
     */
    private String m_pRequestNickName;

    public CNickNameDialog(Context context) {
        super(context);
    }

    public static CNickNameDialog create(Context context, INickNameDialogDelegate pDelegate){
        CNickNameDialog pDialog = new CNickNameDialog(context);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    @Override
    protected int getResourceID() {
        return R.layout.dialog_nick_name;
    }

    @Override
    protected void createDialog() {

        createTextView();
        createButton();
    }

    private void createTextView(){
        getNickNameEditText().setText(CMemberFileStory.getInstance().getNickName());
    }

    private void createButton(){
        for(int iButtonId : BUTTON_ID_LIST){
            ((View)findViewById(iButtonId)).setOnClickListener(this);
        }
    }

    private String getNickName(){
        return m_pNickName;
    }

    private EditText getNickNameEditText() {
        if(m_pNickNameEditText == null)m_pNickNameEditText = ((EditText)findViewById(R.id.dialog_nick_name_edit_text));
        return m_pNickNameEditText;
    }

    private INickNameDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setNickCheck(boolean bCheck){
        m_bNickCheck = bCheck;
    }

    private void setNickName(String strNickName){
        m_pNickName = strNickName;
    }

    private void setDelegate(INickNameDialogDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    private boolean isNickCheck(){
        return m_bNickCheck;
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.dialog_nick_name_cancel_button){
            cancel();
        }else if(view.getId() == R.id.dialog_nick_name_check_button){
            // The check button rejects only unchanged or blank text; character and length rules
            // are enforced on confirm, so a name that will fail them can still be searched.
            if(CMemberFileStory.getInstance().getNickName().equals(getNickNameEditText().getText().toString())){
                showToastMessage("\ubcc0\uacbd\ub41c \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
            }else if(CResultText.isBlankText(getNickNameEditText().getText().toString())){
                showToastMessage("\uacf5\ubc31\uc774 \uc874\uc7ac \ud569\ub2c8\ub2e4.");
            }else {
                m_pRequestNickName = getNickNameEditText().getText().toString();
                // The app_type string resource is sent along with the name.
                CSearchNickConnect.create(this).requestSearchNick(getContext().getString(R.string.app_type), m_pRequestNickName);
            }
        }else if(view.getId() == R.id.dialog_nick_name_confirm_button){
            // Checks run in order and stop at the first failure, each with its own toast.
            if(CMemberFileStory.getInstance().getNickName().equals(getNickNameEditText().getText().toString())){
                showToastMessage("\ubcc0\uacbd\ub41c \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
            }else if(!CResultText.isNickName(getNickNameEditText().getText().toString())){
                showToastMessage("\ud55c\uae00 \ubc0f \uc601\uc5b4\ub9cc \uc791\uc131\ud574 \uc8fc\uc2ed\uc2dc\uc624.");
            }else if(getNickNameEditText().getText().toString().length() < 2 || getNickNameEditText().getText().toString().length() > 12){
                showToastMessage("\ucd5c\uc18c 2\uc790 \ub610\ub294 12\uc790 \uc774\ud558\ub85c \uc785\ub825\ud558\uc138\uc694.");
            }else if(!isNickCheck()){
                showToastMessage("\ub2c9\ub124\uc784 \uc911\ubcf5 \ud655\uc778\uc744 \uc548\ud588\uc2b5\ub2c8\ub2e4.");
            }else if(!getNickNameEditText().getText().toString().equals(getNickName())){
                showToastMessage("\uc911\ubcf5 \ud655\uc778 \ud6c4 \ub2c9\ub124\uc784\uc744 \ubcc0\uacbd \ud558\uc2dc\uba74 \uc548\ub429\ub2c8\ub2e4.");
            }else{
                // The name is not reported yet; this dialog is the buy delegate, and the flow
                // continues in didTouchBuyResult.
                CBuyDialog.create(getContext(), CAppEnum.E_BUY_ITEM.NICK_NAME, this).show();
            }
        }
    }

    @Override
    public void didTouchBuyResult(CAppEnum.E_BUY_ITEM eBuyItem) {
        switch (eBuyItem){
            case NICK_NAME: {
                // Reports the field's current text, which the confirm checks matched to the
                // approved name, then closes.
                if(getDelegate() != null)getDelegate().didTouchNickNameResult(getNickNameEditText().getText().toString());
                cancel();
            } break;
        }
    }

    @Override
    public void didFinishSearchNickResult(boolean bResult) {
        // A true bResult means the name already exists, so the flag is cleared; only a free name
        // updates m_pNickName.
        setNickCheck(!bResult);
        if(bResult){
            showToastMessage("\uc774\ubbf8 \uc874\uc7ac\ud55c \ub2c9\ub124\uc784 \uc785\ub2c8\ub2e4.");
        }else{
            setNickName(m_pRequestNickName);
            showToastMessage("\uc0ac\uc6a9 \uac00\ub2a5\ud55c \ub2c9\ub124\uc784 \uc785\ub2c8\ub2e4.");
        }
    }

    @Override
    public void didFinishSearchNickNoData() {
        showToastMessage("\ub2c9\ub124\uc784 \uc815\ubcf4 \uac12\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
    }

    @Override
    public void didFinishSearchNickError() {

    }
}
