/*
 * Collects a new password for an account whose login ID and phone number arrive as intent extras,
 * which are set by start(). When the confirm button is clicked, the typed password is checked and
 * then sent, with the app type, ID and phone number, to CPasswordChangeConnect. The server's
 * answer comes back through didFinishChangePasswordResult, which shows a toast and closes the
 * screen on success. If the activity is launched without start(), the extras are absent and
 * getLoginID and getPhoneNumber return null.
 */
package com.quadelia.core.Activity.User.PasswordChange;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.PasswordChange.CPasswordChangeConnect;
import com.quadelia.core.HttpConnect.User.PasswordChange.IPasswordChangeConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CPasswordChangeActivity extends CAppActivity implements IPasswordChangeConnectDelegate
{
    /**
     * createButton registers this activity as the click listener for each ID here, and onClick
     * tells the buttons apart by view ID.
     */
    static private final int[] BUTTON_ID_LIST =
    {
        R.id.password_change_confirm_button
    };

    private EditText m_pLoginPasswordEditText;

    /**
     * The extra keys must match the ones read back in getLoginID and getPhoneNumber.
     */
    static public void start(Context pContext, String sLoginID, String sPhoneNumber)
    {
        Intent pIntent = new Intent(pContext, CPasswordChangeActivity.class);
        pIntent.putExtra("LOGIN_ID", sLoginID);
        pIntent.putExtra("PHONE_NUMBER", sPhoneNumber);
        showMoveActivity(pContext, pIntent);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_password_change;
    }

    @Override
    protected void create()
    {
        this.createButton();
    }

    private void createButton()
    {
        for (int iButtonID : BUTTON_ID_LIST)
        {
            this.findViewById(iButtonID).setOnClickListener(this);
        }
    }

    private String getLoginID()
    {
        return this.getIntent().getStringExtra("LOGIN_ID");
    }

    private String getPhoneNumber()
    {
        return this.getIntent().getStringExtra("PHONE_NUMBER");
    }

    /**
     * The view is looked up once and cached, so the repeated validation reads reuse one reference.
     */
    private EditText getLoginPasswordEditText()
    {
        if (m_pLoginPasswordEditText == null)
        {
            m_pLoginPasswordEditText = this.findViewById(R.id.password_change_password_edit_text);
        }
        return m_pLoginPasswordEditText;
    }

    /**
     * The blank check comes first so empty input gets its own message. The length check counts the
     * raw, untrimmed text: "abc12" (5 characters) is rejected and "abc123" passes.
     */
    private boolean isLoginPasswordCheck()
    {
        if (CResultText.isBlankText(this.getLoginPasswordEditText().getText().toString()) == true)
        {
            this.showToastMessage("비밀번호를 입력하세요.");
            return false;
        }
        else if (this.getLoginPasswordEditText().getText().toString().length() < 6)
        {
            this.showToastMessage("최소 6자리 이상 비밀번호를 입력하세요.");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View pView)
    {
        super.onClick(pView);

        if (pView.getId() == R.id.password_change_confirm_button)
        {
            if (this.isLoginPasswordCheck() == true)
            {
                // The request is sent only after validation passes, and its outcome arrives
                // asynchronously in didFinishChangePasswordResult.
                CPasswordChangeConnect.create(this).requestPasswordChange(this.getAppType(), this.getLoginID(), this.getPhoneNumber(), this.getLoginPasswordEditText().getText().toString());
            }
        }
    }

    @Override
    public void didFinishChangePasswordResult(boolean bValue)
    {
        // On failure the screen stays open so the user can try again.
        if (bValue == true)
        {
            this.showToastMessage("성공적으로 변경이 완료되었습니다.");
            this.finish();
        }
        else
        {
            this.showToastMessage("변경 중 오류가 발생했습니다.");
        }
    }

    @Override
    protected String getTitleText()
    {
        return "비밀번호 변경";
    }
}
