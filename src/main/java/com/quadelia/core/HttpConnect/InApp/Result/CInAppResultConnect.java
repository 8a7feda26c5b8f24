/*
 * Sends an in_app_compare request with order, receipt and signature fields and reports the
 * returned point value or an error to the delegate. requestInAppItem fills the fields and starts
 * the request. The reply arrives through didFinishResult or didFinishError, and both do nothing
 * when the delegate is null.
 */
package com.quadelia.core.HttpConnect.InApp.Result;

import com.quadelia.core.HttpConnect.InApp.CCoreInAppConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CInAppResultConnect extends CCoreInAppConnect
{
    private IInAppResultConnectDelegate m_pDelegate;

    static public CInAppResultConnect create(IInAppResultConnectDelegate ap_pDelegate)
    {
        CInAppResultConnect pInstance = new CInAppResultConnect();
        pInstance.setDelegate(ap_pDelegate);
        return pInstance;
    }

    private IInAppResultConnectDelegate getDelegate() { return m_pDelegate; }
    private void setDelegate(IInAppResultConnectDelegate ap_pDelegate) { m_pDelegate = ap_pDelegate; }

    @Override
    protected String getConnectType() { return "in_app_compare"; }

    public void requestInAppItem(String app_type, String user_id, String item_key, String my_param, String return_param, String hash_value)
    {
        addData("app_type", app_type);
        addData("user_id", user_id);
        // Parameters go out under different keys: item_key as order_id, my_param as receipt,
        // return_param as signature, and hash_value as type.
        addData("order_id", item_key);
        addData("receipt", my_param);
        addData("signature", return_param);
        addData("type", hash_value);
        // device_type is always ANDROID, whatever the arguments are.
        addData("device_type", "ANDROID");
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject ao_JsonObject)
    {
        if (getDelegate() == null)
            return ;

        int lResult = getResultCode(ao_JsonObject);
        switch (lResult)
        {
            case 1:
                // The info object must hold a point value that converts to int. A missing key
                // makes get return null, and this line then throws.
                getDelegate().didFinishInAppResult(getInfoJsonObject(ao_JsonObject).get("point").getAsInt());
                break;
            case -1:
                getDelegate().didFinishInAppError();
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE aE_ERROR_TYPE)
    {
        if (getDelegate() == null)
            return ;
        getDelegate().didFinishInAppError();
    }
}
