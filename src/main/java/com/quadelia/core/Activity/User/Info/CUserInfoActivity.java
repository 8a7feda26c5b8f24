/*
 * Shows one member's profile and story line in a single swipe-refreshable list, with either an
 * edit path (own profile) or report, block and chat paths (anyone else). start stores the caller's
 * delegate in a static slot and passes the app type and user ID as extras; create wires the list
 * and buttons and then runs onRefresh, which fires the user-info and story-line requests
 * independently, each callback filling its own part of the adapter. Chat first asks for an
 * existing room, which opens directly; if there is none, a buy dialog leads to room creation,
 * which deducts points and opens the new room. On finish the adapter's latest user data goes back
 * through the stored delegate.
 */
package com.quadelia.core.Activity.User.Info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Activity.User.Edit.CUserEditActivity;
import com.quadelia.core.Activity.User.Edit.IUserEditActivityDelegate;
import com.quadelia.core.Apapter.UserInfo.CUserInfoAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Buy.CBuyDialog;
import com.quadelia.core.Dialog.Buy.IBuyDialogDelegate;
import com.quadelia.core.Dialog.Edit.CEditDialog;
import com.quadelia.core.Dialog.Report.CReportDialog;
import com.quadelia.core.HttpConnect.Message.Create.CRoomCreateConnect;
import com.quadelia.core.HttpConnect.Message.Create.IRoomCreateConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Info.CRoomInfoConnect;
import com.quadelia.core.HttpConnect.Message.Info.IRoomInfoConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Line.CStoryLineConnect;
import com.quadelia.core.HttpConnect.Story.Line.IStoryLineConnectDelegate;
import com.quadelia.core.HttpConnect.User.Block.CUserBlockConnect;
import com.quadelia.core.HttpConnect.User.Block.IUserBlockConnectDelegate;
import com.quadelia.core.HttpConnect.User.Info.CUserInfoConnect;
import com.quadelia.core.HttpConnect.User.Info.IUserInfoConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CUserInfoActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener, IUserEditActivityDelegate, IUserInfoConnectDelegate, IStoryLineConnectDelegate, IRoomCreateConnectDelegate, IRoomInfoConnectDelegate, IBuyDialogDelegate {

    /**
     * Extra keys written by start and read back by getUserAppType and getUserID.
     */
    private static final String KEY_APP_TYPE = "APP_TYPE";
    private static final String KEY_USER_ID = "USER_ID";

    /**
     * Each listed view gets this activity as its click listener, and onClick tells them apart by
     * ID.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.activity_user_info_menu_button,
            R.id.activity_user_info_chat_button
    };

    /**
     * Static, so there is one slot for every instance: the delegate from the most recent start
     * call is the one any open instance reports to in finish.
     */
    private static IUserInfoActivityDelegate m_pUserInfoActivityDelegate;

    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CUserInfoAdapter m_pAdapter;

    /**
     * The delegate is stored before the activity is launched, so it is already in place whenever
     * finish reads it.
     */
    public static void start(Context pContext, String pAppType, String pUserID, IUserInfoActivityDelegate pDelegate) {
        setUserInfoActivityDelegate(pDelegate);

        Intent pIntent = new Intent(pContext, CUserInfoActivity.class);
        pIntent.putExtra(KEY_APP_TYPE, pAppType);
        pIntent.putExtra(KEY_USER_ID, pUserID);

        showMoveActivity(pContext, pIntent);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void create() {
        createList();
        createButton();

        // The first load reuses the pull-to-refresh path, so it issues the same two requests as a
        // swipe.
        onRefresh();
    }

    private void createList() {
        getListView().setAdapter(getAdapter());

        getRefreshLayout().setOnRefreshListener(this);
    }

    private void createButton() {
        for(int pID : BUTTON_ID_LIST) {
            findViewById(pID).setOnClickListener(this);
        }
    }

    /**
     * App type of the viewed member; only the story-line request uses it, while the user-info,
     * room and block requests use the inherited getAppType().
     */
    private String getUserAppType() {
        return getIntent().getStringExtra(KEY_APP_TYPE);
    }

    private String getUserID() {
        return getIntent().getStringExtra(KEY_USER_ID);
    }

    private SwipeRefreshLayout getRefreshLayout() {
        if(m_pRefreshLayout == null) {
            m_pRefreshLayout = findViewById(R.id.activity_user_info_refresh_layout);
        }

        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if(m_pListView == null) {
            m_pListView = findViewById(R.id.activity_user_info_list_view);
        }

        return m_pListView;
    }

    private CUserInfoAdapter getAdapter() {
        if(m_pAdapter == null) {
            m_pAdapter = CUserInfoAdapter.create(this);
        }

        return m_pAdapter;
    }

    private IUserInfoActivityDelegate getUserInfoActivityDelegate() {
        return m_pUserInfoActivityDelegate;
    }

    /**
     * Builds "nickname | age | area", with the raw age passed through
     * CResultDate.getAsiaAgeToString before it goes to the inherited single-string setTitleText.
     */
    private void setTitleText(String pNickname, String pAge, String pArea) {
        setTitleText(String.format("%s | %s | %s", pNickname, CResultDate.getAsiaAgeToString(pAge), pArea));
    }

    private static void setUserInfoActivityDelegate(IUserInfoActivityDelegate pDelegate) {
        m_pUserInfoActivityDelegate = pDelegate;
    }

    /**
     * Compares the logged-in member's ID with the profile's ID: on your own profile the menu icon
     * is swapped and chat is hidden, otherwise the layout's icon is kept and chat is shown.
     */
    private void reloadProfile(String pUserID) {
        if(getMemberFileStory().getUserID().equals(pUserID)) {
            ((ImageButton)findViewById(R.id.activity_user_info_menu_button)).setImageResource(R.drawable.image_icon_right_menu);
        }

        findViewById(R.id.activity_user_info_chat_button).setVisibility(getMemberFileStory().getUserID().equals(pUserID) ? View.GONE : View.VISIBLE);
    }

    private void requestUserInfo() {
        // Sends both the viewer's and the viewed member's IDs along with the application's current
        // latitude and longitude.
        CUserInfoConnect.create(this).requestUserInfo(getAppType(), getMemberFileStory().getUserID(), getUserID(), getBaseApplication().getLatitude(), getBaseApplication().getLongitude());
    }

    private void requestStoryLine() {
        CStoryLineConnect.create(this).requestStoryLine(getUserAppType(), getUserID());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.activity_user_info_menu_button) {
            // Own profile: opens the editor with the currently held data, and the edited result
            // comes back through didFinishUserEditDataResult.
            if(getMemberFileStory().getUserID().equals(getUserID())) {
                CUserEditActivity.start(this, getAdapter().getUserData(), this);
            } else {
                CEditDialog.create(this, CEditDialog.E_EDIT_TYPE.REPORT, (pType, pIndex) -> {
                    // Index 0 of the report-type menu opens a profile report, passing the viewed
                    // ID as both IDs; any other index blocks the member.
                    if(pIndex == 0) {
                        CReportDialog.create(this, getUserID(), getUserID(), CAppEnum.E_CATEGORY.PROFILE).show();
                    } else {
                        CUserBlockConnect.create(new IUserBlockConnectDelegate() {
                            @Override
                            public void didFinishUserBlockResult(boolean pNext) {
                                Toast.makeText(getApplicationContext(), "차단 했습니다.", Toast.LENGTH_SHORT).show();

                                // The local block list is stored as a JSON array string, so it is
                                // parsed, extended with this member and written back whole.
                                JsonArray pBlockList = JsonParser.parseString(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray();
                                pBlockList.add(getUserID());
                                CMemberFileStory.getInstance().setBlockList(pBlockList.toString());

                                Intent pIntent = new Intent(getApplicationContext(), CMainActivity.class);
                                // CLEAR_TOP brings the main screen forward and, when it is already
                                // in the back stack, drops every activity above it, including this
                                // one.
                                pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(pIntent);
                            }

                            @Override
                            public void didFinishUserBlockError() {
                            }
                        }).requestUserBlockAdd(CMemberFileStory.getInstance().getUserID(), getUserID());
                    }
                }).show();
            }
        } else if(v.getId() == R.id.activity_user_info_chat_button) {
            // Asks for an existing room between the two members; the outcome arrives in
            // didFinishRoomInfoResult or didFinishRoomInfoNoData.
            CRoomInfoConnect.create(this).requestRoomInfo(getAppType(), getMemberFileStory().getUserID(), getUserID());
        }
    }

    @Override
    public void onRefresh() {
        // The two requests run independently, and only the user-info callbacks stop the refresh
        // spinner, so a late story line can still arrive after it stops.
        requestUserInfo();
        requestStoryLine();
    }

    @Override
    public void didFinishUserEditDataResult(JsonObject pArgument) {
        // Replacing the held data here means finish hands the edited profile back to the caller;
        // the title is rebuilt from the same object.
        getAdapter().setUserData(pArgument);
        getAdapter().reloadUserData();

        setTitleText(pArgument.get("nick_name").getAsString(), pArgument.get("age").getAsString(), pArgument.get("area").getAsString());
    }

    @Override
    public void didFinishUserInfoResult(JsonObject pArgument) {
        // The spinner is stopped before the data is used, so it ends even if a later step fails.
        getRefreshLayout().setRefreshing(false);

        getAdapter().setUserData(pArgument);
        getAdapter().reloadUserData();
        getAdapter().reloadCommentData();

        // The ID comes from the response, so the own-profile check matches the data actually
        // shown.
        reloadProfile(pArgument.get("user_id").getAsString());
        setTitleText(pArgument.get("nick_name").getAsString(), pArgument.get("age").getAsString(), pArgument.get("area").getAsString());
    }

    @Override
    public void didFinishUserInfoError() {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishStoryLineResult(JsonObject pArgument) {
        getAdapter().setStoryData(pArgument);
        getAdapter().reloadStoryData();
    }

    @Override
    public void didFinishStoryLineNoData() {
        // Null clears the story section when the member has no story line.
        getAdapter().setStoryData(null);
        getAdapter().reloadStoryData();
    }

    /**
     * An error leaves any previously shown story data unchanged.
     */
    @Override
    public void didFinishStoryLineError() {
    }

    @Override
    public void didFinishRoomCreateResult(JsonObject pArgument) {
        // Opening a new chat room costs 30 points
        getMemberFileStory().setPoint(getMemberFileStory().getPoint() - 30);
        CRoomActivity.start(this, pArgument, null);
    }

    @Override
    public void didFinishRoomCreateError() {
    }

    @Override
    public void didFinishRoomInfoResult(JsonObject pArgument) {
        // An existing room opens directly, without the point deduction that a newly created room
        // gets.
        CRoomActivity.start(this, pArgument, null);
    }

    @Override
    public void didFinishRoomInfoNoData() {
        // With no room yet, a purchase dialog is shown; confirming it calls back into
        // didTouchBuyResult.
        CBuyDialog.create(this, CAppEnum.E_BUY_ITEM.ROOM, this).show();
    }

    @Override
    public void didFinishRoomInfoError() {
    }

    @Override
    public void didTouchBuyResult(CAppEnum.E_BUY_ITEM pItem) {
        // Only the ROOM item triggers a request; any other item is ignored here.
        switch (pItem) {
            case ROOM: {
                CRoomCreateConnect.create(this).requestRoomCreate(getAppType(), getMemberFileStory().getUserID(), getUserID());
            }
            break;
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, including back, handing the latest held user data (edits included)
        // to the caller; a profile that never loaded (a member who has left) hands back nothing.
        if(getUserInfoActivityDelegate() != null && getAdapter().getUserData() != null) {
            getUserInfoActivityDelegate().didFinishUserInfoDataResult(getAdapter().getUserData());
        }

        super.finish();
    }
}
