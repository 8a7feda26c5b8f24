/*
 * Confirmation dialog for spending points on an item. It shows the current balance, the item's
 * cost and the balance afterwards, reading the balance from the member store. create() stores the
 * item kind in the app enum, and that kind drives both the message and the cost. Confirming with
 * enough points notifies the delegate and closes the dialog. With too few points it offers a
 * notice dialog that can open the in-app purchase screen.
 */
package com.quadelia.core.Dialog.Buy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

public class CBuyDialog extends CAppDialog implements View.OnClickListener, INoticeDialogDelegate {
    private static final int[] BUTTON_ID_LIST = {R.id.dialog_buy_title_cancel_button, R.id.dialog_buy_confirm_button};
    /**
     * Identifier handed to the notice dialog and checked in its callback to tell this prompt
     * apart.
     */
    private static final int DIALOG_IN_APP = 1;

    private TextView m_pMessageTextView;
    private TextView m_pNowPointTextView;
    private TextView m_pDeductionPointTextView;
    private TextView m_pAfterUserPointTextView;


    private IBuyDialogDelegate m_pDelegate;

    public CBuyDialog(Context context) {
        super(context);
    }

    public static CBuyDialog create(Context context, CAppEnum.E_BUY_ITEM eBuyItem, IBuyDialogDelegate pDelegate) {
        CBuyDialog pDialog = new CBuyDialog(context);
        // The item kind must be stored before the views are filled, since the cost, the message
        // and the remaining balance are all read from it.
        pDialog.getAppEnum().setBuyItem(eBuyItem);
        pDialog.setDelegate(pDelegate);
        return pDialog;
    }

    @Override
    protected int getResourceID() {
        return R.layout.dialog_buy;
    }

    @Override
    protected void createDialog() {
        createTextView();
        createButton();
    }

    private void createTextView() {
        getMessageTextView().setText(getItemMessage());
        // For a balance of 100 and ROOM, the three number fields show 100, -30 and 70.
        getNowPointTextView().setText(String.format("%d", CMemberFileStory.getInstance().getPoint()));
        getDeductionPointTextView().setText(String.format("%d", getItemPoint()));
        getAfterUserPointTextView().setText(String.format("%d", getResultPoint()));
    }

    private void createButton() {
        for (int pButtonID : BUTTON_ID_LIST) {
            findViewById(pButtonID).setOnClickListener(this);
        }
    }

    /**
     * Costs are negative so they can be added to the balance; item kinds without a case cost 0.
     */
    private int getItemPoint() {
        switch (getAppEnum().getBuyItem()) {
            case ROOM: {
                return -30;
            }
            case NICK_NAME: {
                return -200;
            }
        }

        return 0;
    }

    private int getResultPoint() {
        // May be negative; onClick treats any value below 0 as not enough points.
        return CMemberFileStory.getInstance().getPoint() + getItemPoint();
    }

    private String getItemMessage() {
        switch (getAppEnum().getBuyItem()) {


            case ROOM: {
                return "채팅룸 생성시 -30 포인트가 감소 됩니다.";
            }
            case NICK_NAME: {
                return "닉네임 변경시 -200 포인트가 감소 됩니다.";
            }
        }
        // Item kinds without a case get an empty message.
        return "";
    }

    //Getter
    private TextView getMessageTextView() {
        // findViewById runs once and its result is kept in the field for later calls.
        if (m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.dialog_buy_message_text_view);
        }

        return m_pMessageTextView;
    }

    private TextView getNowPointTextView() {
        if (m_pNowPointTextView == null) {
            m_pNowPointTextView = findViewById(R.id.dialog_buy_now_point_text_view);
        }

        return m_pNowPointTextView;
    }

    private TextView getDeductionPointTextView() {
        if (m_pDeductionPointTextView == null) {
            m_pDeductionPointTextView = findViewById(R.id.dialog_buy_deduction_point_text_view);
        }

        return m_pDeductionPointTextView;
    }

    private TextView getAfterUserPointTextView() {
        if (m_pAfterUserPointTextView == null) {
            m_pAfterUserPointTextView = findViewById(R.id.dialog_buy_after_use_point_text_view);
        }

        return m_pAfterUserPointTextView;
    }

    private IBuyDialogDelegate getDelegate() {
        return m_pDelegate;
    }

    //Setter
    private void setDelegate(IBuyDialogDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_buy_title_cancel_button) {
            cancel();
        } else {
            // The balance is read again at click time. With 20 points and ROOM the result is -10,
            // so the top-up prompt opens instead. The dialog only reads the stored balance and
            // never changes it.
            if (getResultPoint() >= 0) {
                if (getDelegate() != null) {
                    getDelegate().didTouchBuyResult(getAppEnum().getBuyItem());
                }
                cancel();
            } else {
                CNoticeDialog.create(getContext(),
                                     DIALOG_IN_APP,
                                     "포인트가 부족합니다.\n충전 페이지로 이동 하시겠습니까?",
                                     "충전하기",
                                     this).show();
            }
        }
    }

    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bResult) {
        // Declining, or any other dialog ID, leaves the buy dialog open; confirming the top-up
        // opens the in-app screen and closes this dialog.
        if (bResult) {
            if (nDialogID == DIALOG_IN_APP) {
                CInAppActivity.start(getContext());
                cancel();
            }
        }
    }
}
