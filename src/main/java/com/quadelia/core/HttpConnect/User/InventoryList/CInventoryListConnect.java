/*
 * Requests one page of a user's inventory under the "inventory_list" connect type and hands the
 * result to a delegate. create fixes the delegate. requestInventoryList adds the app type, user
 * id, page and a page limit as request data, then starts the connection. The overridden hooks map
 * the reply, or a transport failure, onto the delegate's three callbacks.
 */
package com.quadelia.core.HttpConnect.User.InventoryList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CInventoryListConnect extends CCoreMemberConnect {
    /**
     * Sent as page_limit with every request, so callers choose only the page number.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IInventoryListConnectDelegate m_pDelegate;

    public static CInventoryListConnect create(final IInventoryListConnectDelegate pDelegate){
        CInventoryListConnect pInstance = new CInventoryListConnect();

        pInstance.setDelegate(pDelegate);
        return pInstance;
    }

    private IInventoryListConnectDelegate getDelegate(){
        return m_pDelegate;
    }
    private void setDelegate(final IInventoryListConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    public void requestInventoryList(final String sAppType, final String sUserID, final int nPage){
        addData("app_type", sAppType);
        addData("user_id", sUserID);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);

        this.requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject obj){
        if(null != getDelegate()){
            int nCode = getResultCode(obj);

            // Code 1 delivers the info array and -1 means no data rather than failure. Other codes
            // call nothing.
            switch(nCode){
                case 1:
                    getDelegate().didFinishInventoryListResult(getInfoJsonArray(obj));
                    break;
                case -1:
                    getDelegate().didFinishInventoryListNoData();
                    break;
            }
        }
    }

    /**
     * The error type is not inspected, so all failures share one callback.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType){
        if(null != getDelegate()){
            getDelegate().didFinishInventoryListError();
        }
    }

    @Override
    protected String getConnectType(){
        return "inventory_list";
    }
}
