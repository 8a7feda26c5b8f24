/*
 * Requests one page of "member_ideal_list" entries for a user at a given latitude and longitude,
 * together with the stored block list and a fixed page size. The returned array is passed to a
 * delegate. Unlike CIdealConnect, a -1 reply goes to didFinishIdealListNoDate rather than to the
 * error callback, so the delegate can tell three outcomes apart.
 */
package com.quadelia.core.HttpConnect.User.IdealList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CIdealListConnect extends CCoreMemberConnect {

    /**
     * Set only by create; when it is null, all three callbacks are skipped.
     */
    private IIdealListConnectDelegate m_pDelegate;

    /**
     * Sent as page_limit on every request; callers choose only the page number.
     */
    private static final int DEFAULT_PAGE_LIMIT = 21;

    public static CIdealListConnect create(IIdealListConnectDelegate delegate)
    {
        CIdealListConnect idealListConnect = new CIdealListConnect();
        idealListConnect.setDelegate(delegate);
        return idealListConnect;
    }

    private IIdealListConnectDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setDelegate(IIdealListConnectDelegate delegate)
    {
        m_pDelegate = delegate;
    }

    public void requestIdealList(String userID, float latitude, float longitude, int page)
    {
        addData("user_id", userID);
        // Primitives are boxed before addData. page is sent exactly as given, with no range check
        // here, so 0 or a negative value goes out unchanged.
        addData("page", Integer.valueOf(page));
        addData("latitude", Float.valueOf(latitude));
        addData("longitude", Float.valueOf(longitude));
        // The text is parsed on each call. If it is not a JSON array, getAsJsonArray throws before
        // the connection starts.
        addData("block", JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray());
        addData("page_limit", Integer.valueOf(DEFAULT_PAGE_LIMIT));

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject result)
    {
        if(getDelegate() == null)
        {
            return;
        }

        // Code -1 maps to NoDate and code 1 maps to the array; other codes reach no callback.
        switch (getResultCode(result))
        {
            case -1:
            {
                getDelegate().didFinishIdealListNoDate();
            }
            break;

            case 1:
            {
                getDelegate().didFinishIdealListResult(getInfoJsonArray(result));
            }
            break;
        }
    }

    @Override
    protected String getConnectType()
    {
        return "member_ideal_list";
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
