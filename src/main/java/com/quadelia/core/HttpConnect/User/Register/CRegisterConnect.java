/*
 * Registers a member by sending profile fields and two files, and reports the result to an
 * IRegisterConnectDelegate. create stores the delegate, and requestRegister adds eight values and
 * starts the request. The base class then calls didFinishResult with the reply, where 1 means
 * success, -10 means the nickname is taken, and -1 means an error. Request failures also map to
 * the error callback.
 */
package com.quadelia.core.HttpConnect.User.Register;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CRegisterConnect extends CCoreMemberConnect {

    /**
     * Assigned only by create; while it is null, no reply or failure reaches a caller.
     */
    private IRegisterConnectDelegate m_pDelegate;

    public static CRegisterConnect create(IRegisterConnectDelegate pDelegate) {
        CRegisterConnect pConnect = new CRegisterConnect();
        pConnect.setDelegate(pDelegate);

        return pConnect;
    }

    // getter and setter
    private IRegisterConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IRegisterConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Age is passed as a String like the other profile fields, so any number formatting is up to
     * the caller; the files go under upload_o and upload_t.
     */
    public void requestRegister(String sAppType, String sUserId, String sNickName, String sGender, String sAge, String sArea, File pUploadO, File pUploadT) {
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("nick_name", sNickName);
        addData("gender", sGender);
        addData("age", sAge);
        addData("area", sArea);
        addData("upload_o", pUploadO);
        addData("upload_t", pUploadT);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() != null) {
            int nResultCode = getResultCode(pJsonObject);
            // Any code other than -1, 1 or -10 matches no case and is dropped without a callback.
            switch (nResultCode) {
                case -1:
                    getDelegate().didFinishRegisterError();
                    break;
                case 1:
                    getDelegate().didFinishRegisterResult();
                    break;
                // nickname already in use
                case -10:
                    getDelegate().didFinishRegisterNickNameOverlap();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishRegisterError();
        }
    }

    @Override
    protected String getConnectType() {
        return "register";
    }
}
