/*
 * Checks a nickname with the server and reports one of three outcomes to a delegate: a success
 * flag, a no-data case for code -92, or an error. create stores the delegate, requestSearchNick
 * adds app type and nick name before starting the request, and the overridden hooks route the
 * response.
 */
package com.quadelia.core.HttpConnect.User.NickCheck;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSearchNickConnect extends CCoreMemberConnect
{
    //region 1. define
    private final static int RESULT_NOT_NICK = -92;
    //endregion 1. define

    //region 2. variable
    private ISearchNickConnectDelegate m_pDelegate;

    private ISearchNickConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(ISearchNickConnectDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }
    //endregion 2. variable

    //region. 3. static
    public static CSearchNickConnect create(ISearchNickConnectDelegate pDelegate)
    {
        CSearchNickConnect pConnect = new CSearchNickConnect();

        if(pConnect != null)
        {
            // setDelegate is private and called only here, so the delegate is fixed once the
            // connect is created.
            pConnect.setDelegate(pDelegate);
        }


        return pConnect;
    }
    //endregion 3. static

    //region. 4. public func
    public void requestSearchNick(
            final String szAppType,
            final String szNickName)

    {
        addData("app_type", szAppType);
        addData("nick_name", szNickName);

        requestConnectStart();
    }
    //endregion 4. public func

    //region. 5. protected func

    @Override
    protected void didFinishResult(JsonObject pResult)
    {
        if (getDelegate() != null)
        {
            int iResultCode = getResultCode(pResult);

            // Code 1 gives didFinishSearchNickResult(true), -1 gives false, -92 gives
            // didFinishSearchNickNoData, and any other code, such as 0, makes no callback.
            switch (iResultCode)
            {
                case -1:
                    getDelegate().didFinishSearchNickResult(false);
                    break;
                case RESULT_NOT_NICK:
                    getDelegate().didFinishSearchNickNoData();
                    break;
                case 1:
                    getDelegate().didFinishSearchNickResult(true);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
    {
        if (getDelegate() != null)
        {
            // Any transport error goes to the separate error callback, without its type.
            getDelegate().didFinishSearchNickError();
        }
    }

    @Override
    protected String getConnectType()
    {
        return "search_nick";
    }

    //endregion 5. protected func
}
