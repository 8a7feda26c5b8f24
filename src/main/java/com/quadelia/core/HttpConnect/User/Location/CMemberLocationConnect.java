/*
 * Sends a member's app type, user id and coordinates through the inherited request calls and turns
 * the result code into a success flag for a delegate. Obtain instances through create so the
 * delegate is set; requestMemberLocation then adds the fields and starts the request, and the
 * overridden hooks report back.
 */
package com.quadelia.core.HttpConnect.User.Location;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMemberLocationConnect extends CCoreMemberConnect
{
    private IMemberLocationConnectDelegate m_pDelegate;

    private IMemberLocationConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMemberLocationConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }
    //endregion

    //region 3. static
    public static CMemberLocationConnect create(IMemberLocationConnectDelegate pDelegate)
    {
        CMemberLocationConnect pConnect = new CMemberLocationConnect();

        if(pConnect != null) {
            // Sets the inherited loading flag to false before any request is made; no other
            // factory here does this.
            pConnect.setLoadingState(false);

            pConnect.setDelegate(pDelegate);
        }

        return pConnect;
    }
    //endregion

    //region 4. public func
    public void requestMemberLocation(
            String szAppType,
            String szUserIdx,
            float fLatitude,
            float fLongitude)
    {
        addData("app_type", szAppType);
        addData("user_id", szUserIdx);
        // Latitude and longitude are added as float values, not strings.
        addData("latitude", fLatitude);
        addData("longitude", fLongitude);

        requestConnectStart();
    }
    //endregion

    //region 5. protected func
    @Override
    protected void didFinishResult(JsonObject pResult)
    {
        if(getDelegate() != null) {
            int iResultCode = getResultCode(pResult);

            // Code 1 reports true and -1 reports false; any other code, such as 0, makes no
            // delegate call at all.
            switch(iResultCode) {
                case -1:
                    getDelegate().didFinishLocationResult(false);
                    break;
                case 1:
                    getDelegate().didFinishLocationResult(true);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        // The error type is not passed on, so the delegate only learns that an error happened.
        if(getDelegate() != null) {
            getDelegate().didFinishLocationError();
        }
    }

    @Override
    protected String getConnectType()
    {
        return "member_location";
    }
    //endregion

}
