/*
 * Searches members one page at a time under the "member_list" connect type. The filters are
 * gender, a block list, distance, age and write-count ranges, and a position. create fixes the
 * delegate and passes false to setLoadingState. requestMemberList adds every filter as request
 * data and starts the connection. The overridden hooks map the reply, or a transport failure, to
 * the delegate's result, no-data or error callback.
 */
package com.quadelia.core.HttpConnect.User.List;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CMemberListConnect extends CCoreMemberConnect {
    /**
     * This is 21, not the 20 used by the other list connects here. It is sent as page_limit with
     * each request.
     */
    private static final int DEFAULT_PAGE_LIMIT = 21;

    private IMemberListConnectDelegate m_pDelegate;

    public static CMemberListConnect create(final IMemberListConnectDelegate pDelegate){
        CMemberListConnect pInstance = new CMemberListConnect();

        pInstance.setDelegate(pDelegate);
        // Of the connects here, only this factory calls setLoadingState.
        pInstance.setLoadingState(false);
        return pInstance;
    }

    private IMemberListConnectDelegate getDelegate(){
        return m_pDelegate;
    }
    private void setDelegate(final IMemberListConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    /**
     * Min and max values are sent as given. Nothing checks that a minimum does not exceed its
     * maximum.
     */
    public void requestMemberList(final String sAppType, final String sGender, final JsonArray arrayBlock, final int nMinDistance, final int nMaxDistance, final int nMinAge, final int nMaxAge, final int nMinWrite, final int nMaxWrite, final double nLatitude, final double nLongitude, final int nPage){
        addData("app_type", sAppType);
        addData("gender", sGender);
        addData("block", arrayBlock);

        addData("min_distance", nMinDistance);
        addData("max_distance", nMaxDistance);

        addData("min_age", nMinAge);
        addData("max_age", nMaxAge);

        addData("min_write", nMinWrite);
        addData("max_write", nMaxWrite);

        addData("latitude", nLatitude);
        addData("longitude", nLongitude);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        this.requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject obj){
        if(null != getDelegate()){
            int nCode = getResultCode(obj);
            JsonArray arrayResult = null;
            // Code 1 delivers the array and -1 reports no data. Other codes call nothing.
            switch(nCode){
                case 1:
                    // This reads "info" directly rather than through getInfoJsonArray, so with
                    // code 1 the reply must hold an "info" array. If "info" is absent, get returns
                    // null; if it is not an array, getAsJsonArray throws.
                    arrayResult = obj.get("info").getAsJsonArray();
                    getDelegate().didFinishMemberListResult(arrayResult);
                    break;
                case -1:
                    getDelegate().didFinishMemberListNoData();
                    break;
            }
        }
    }

    /**
     * eErrorType is ignored, so every failure maps to didFinishMemberListError.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        if(null != getDelegate()){
            getDelegate().didFinishMemberListError();
        }
    }

    @Override
    protected String getConnectType(){
        return "member_list";
    }
}
