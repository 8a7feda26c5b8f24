/*
 * Requests the "member_ideal" list for an app type and gender and passes the returned JSON array
 * to a delegate. requestIdealList also sends the block list held by CMemberFileStory, then starts
 * the connection. The inherited flow calls didFinishResult with the parsed reply or didFinishError
 * on a connection failure, and both paths can end in the same error callback.
 */
package com.quadelia.core.HttpConnect.User.Ideal;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CIdealConnect extends CCoreMemberConnect {

    /**
     * Assigned only through create; if it is null, replies and errors are ignored.
     */
    private IIdealConnectDelegate m_pDelegate;

    public static CIdealConnect create(IIdealConnectDelegate delegate)
    {
        CIdealConnect idealConnect = new CIdealConnect();
        idealConnect.setDelegate(delegate);
        return idealConnect;
    }

    private IIdealConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IIdealConnectDelegate delegate)
    {
        m_pDelegate = delegate;
    }

    public void requestIdealList(String appType, String gender)
    {
        addData("app_type", appType);
        addData("gender", gender);
        // The stored block list text is parsed again on every call. Gson's getAsJsonArray throws
        // if that text is not a JSON array, and then requestConnectStart is never reached.
        addData("block", JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray());

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject result)
    {
        if(getDelegate() == null)
        {
            return;
        }

        // Code -1 shares the error callback with connection failures, and codes other than -1 and
        // 1 produce no callback.
        switch (getResultCode(result))
        {
            case -1:
            {
                getDelegate().didFinishIdealListError();
            }
            break;

            case 1:
            {
                // The delegate receives the array that getInfoJsonArray takes from this same
                // reply.
                getDelegate().didFinishIdealListResult(getInfoJsonArray(result));
            }
            break;
        }
    }

    @Override
    protected String getConnectType()
    {
        return "member_ideal";
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE error_type)
    {
        if(getDelegate() != null)
        {
            getDelegate().didFinishIdealListError();
        }
    }
}
