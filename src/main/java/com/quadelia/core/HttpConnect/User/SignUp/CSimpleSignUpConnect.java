/*
 * Registers an account from the device alone and returns the new user ID to an
 * ISimpleSignUpConnectDelegate. requestAutoSignUp combines the device ID with fixed credentials
 * and with profile values read from the CMemberFileStory singleton, so those values must be stored
 * there before the call. The inherited request machinery then calls didFinishResult, which hands
 * over user_id from the info object on code 1. Transport failures go through didFinishError.
 */
package com.quadelia.core.HttpConnect.User.SignUp;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSimpleSignUpConnect extends CCoreMemberConnect {


    public static final int ERROR_SIGN_UP = -10;

    private ISimpleSignUpConnectDelegate m_pDelegate;


    public static CSimpleSignUpConnect create(ISimpleSignUpConnectDelegate a_pDelegate){
        CSimpleSignUpConnect pConnect = new CSimpleSignUpConnect();
        pConnect.setDelegate(a_pDelegate);
        return pConnect;
    }

    private ISimpleSignUpConnectDelegate getDelegate(){return m_pDelegate;}

    private void setDelegate(ISimpleSignUpConnectDelegate a_pDelegate){this.m_pDelegate = a_pDelegate;}



    @Override
    protected String getConnectType() {
        return "simple_sign_up";
    }

    /**
     * The device ID is sent both as login_id and as device_id, while password and phone_number are
     * fixed literals rather than caller input.
     */
    public void requestAutoSignUp(String a_pAppType, String a_pDeviceID){
        addData("app_type", a_pAppType);
        addData("login_id", a_pDeviceID);
        addData("password", "123123");
        addData("device_id", a_pDeviceID);
        // Device token, nickname, age, area and gender come from the stored member profile at call
        // time, not from the arguments.
        addData("device_token", CMemberFileStory.getInstance().getDeviceToken());
        addData("phone_number", "01000010001");
        addData("nick_name", CMemberFileStory.getInstance().getNickName());
        addData("age", CMemberFileStory.getInstance().getAgeDate());
        addData("area", CMemberFileStory.getInstance().getArea());
        addData("gender", CMemberFileStory.getInstance().getGender());

        requestConnectStart();
    }



    @Override
    protected void didFinishResult(JsonObject a_pObject) {
        if(getDelegate() != null) {
            int nResult = getResultCode(a_pObject);
            // Unlike CSignUpConnect, every code other than 1, including -10, is reported as a
            // plain error.
            switch (nResult) {
                case 1:
                    JsonObject pInfoObject = getInfoJsonObject(a_pObject);
                    // The info object must carry user_id; if the key is absent, get returns null
                    // and getAsInt throws instead of reaching the error callback.
                    getDelegate().didFinishSignUpResult(pInfoObject.get("user_id").getAsInt());
                    break;
                default:
                    getDelegate().didFinishSignUpError();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE a_eType) {
        if(getDelegate() != null){
            getDelegate().didFinishSignUpError();
        }
    }
}
