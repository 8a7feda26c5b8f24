/*
 * Queries version information for an app and reports it to an IVersionConnectDelegate. Unlike the
 * member connections, it extends CCoreHttpConnect and names its endpoint through getPathURL.
 * create turns the inherited loading state off before returning; requestVersionInfo then queues
 * the app type and type fields and starts the request. A code 1 reply yields mode, url and version
 * from the info object, -1 reports no data, and transport failures report an error.
 */
package com.quadelia.core.HttpConnect.Version;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CVersionConnect extends CCoreHttpConnect {


    private IVersionConnectDelegate m_pDelegate;

    public static CVersionConnect create(IVersionConnectDelegate a_pDelegate){
        CVersionConnect pConnect = new CVersionConnect();
        pConnect.setDelegate(a_pDelegate);
        // Set right after construction, so it is already in effect when the request starts.
        pConnect.setLoadingState(false);
        return pConnect;
    }

    private IVersionConnectDelegate getDelegate(){return m_pDelegate;}

    private void setDelegate(IVersionConnectDelegate a_pDelegate){this.m_pDelegate = a_pDelegate;}

    @Override
    protected String getPathURL() {
        return "Version";
    }

    public void requestVersionInfo(String a_pAppType, String a_pType){
        addData("app_type", a_pAppType);
        addData("type", a_pType);



        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject a_pObject) {
        if(getDelegate() != null) {
            int nResult = getResultCode(a_pObject);
            switch (nResult) {
                case 1:

                    JsonObject pInfoObject = getInfoJsonObject(a_pObject);

                    // All three keys must be present in the info object; otherwise get returns
                    // null and the following getAs call throws.
                    getDelegate().didFinishVersionInfo(pInfoObject.get("mode").getAsBoolean(), pInfoObject.get("url").getAsString(), pInfoObject.get("version").getAsString());
                    break;
                case -1:
                    getDelegate().didFinishVersionNotData();
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE a_eType) {
        if(getDelegate() != null){
            getDelegate().didFinishVersionError();
        }
    }
}
