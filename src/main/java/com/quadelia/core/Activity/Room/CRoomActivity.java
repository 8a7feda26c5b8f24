/*
 * Shows one chat room, whose data arrives as a JSON string in the launching intent, and lets the
 * user send, load and receive that room's messages. start stores a static delegate and launches
 * the screen. create records the room ID, clears its stored message count, fills the header, side
 * drawer and list, then requests the first page of messages. Server calls report back through the
 * delegate interfaces this class implements. A local broadcast receiver, active between onStart
 * and onStop, appends pushed messages or an exit notice for this room, and friend and block
 * results are written back into the intent extra that getRoomData reparses on every call.
 */
package com.quadelia.core.Activity.Room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Apapter.Room.CRoomAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.Dialog.Report.CReportDialog;
import com.quadelia.core.HttpConnect.Message.Exit.CRoomExitConnect;
import com.quadelia.core.HttpConnect.Message.Exit.IRoomExitConnectDelegate;
import com.quadelia.core.HttpConnect.Message.MessageList.CMessageListConnect;
import com.quadelia.core.HttpConnect.Message.MessageList.IMessageListConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Sender.CRoomSenderConnect;
import com.quadelia.core.HttpConnect.Message.Sender.IRoomSenderConnectDelegate;
import com.quadelia.core.HttpConnect.User.Block.CUserBlockConnect;
import com.quadelia.core.HttpConnect.User.Block.IUserBlockConnectDelegate;
import com.quadelia.core.HttpConnect.User.Friend.CUserFriendConnect;
import com.quadelia.core.HttpConnect.User.Friend.IUserFriendConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.core.View.CommentEdit.CCommentEditView;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.core.View.RoomEdit.CRoomEditView;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Comparator;

public class CRoomActivity extends CAppActivity implements INoticeDialogDelegate, ICommentEditViewDelegate,
            IRoomSenderConnectDelegate, IRoomExitConnectDelegate, IMessageListConnectDelegate,
            IUserFriendConnectDelegate, IUserBlockConnectDelegate
{
    /**
     * Intent extra holding the room JSON as a string; getRoomData rereads it on each call, and the
     * friend and block handlers overwrite it.
     */
    private static final String KEY_ROOM_DATA = "ROOM_DATA";
    /**
     * Passed to CNoticeDialog so didTouchNoticeDialogResult can recognise the exit confirmation
     * among dialog results.
     */
    private static final int DIALOG_ROOM_EXIT = 1;
    /**
     * Only the edit button is wired in createButton, but onClick also compares the drawer's button
     * IDs.
     */
    private static final int[] BUTTON_ID_LIST =
            {
                    R.id.activity_room_edit_button
            };

    /**
     * The delegate is stored in a static field before launch, so it is shared by every instance
     * and the latest call replaces it. roomData must carry the keys read later, such as room_id,
     * nick_name, gender, exit and device_token.
     */
    public static void start(Context context, JsonObject roomData, IRoomActivityDelegate delegate)
    {
        setRoomActivityDelegate(delegate);
        Intent intent = new Intent(context, CRoomActivity.class);
        intent.putExtra(KEY_ROOM_DATA, roomData.toString());
        showMoveActivity(context, intent);
    }

    private CRoomEditView m_pRoomEditView;
    private ImageView m_pPhotoImageView;
    private DrawerLayout m_pDrawerLayout;
    private RecyclerView m_pListView;
    private CRoomAdapter m_pAdapter;
    private CCommentEditView m_pCommentEditView;
    private CMessageReceiver m_pMessageReceiver;
    /**
     * Static, so it outlives any single activity; read only when a room exit succeeds, and may be
     * null.
     */
    private static IRoomActivityDelegate m_pRoomActivityDelegate;

    /**
     * Starts false; the first message list result sets it and scrolls to the end, so later pages
     * do not jump to the bottom again.
     */
    private boolean m_bInitScrollEnd;

    @Override protected void onStart()
    {
        super.onStart();
        // Registers the lazily created receiver only while started; onStop unregisters that same
        // instance, which keeps the pair matched.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(getMessageReceiver(), new IntentFilter("REGISTRATION_MESSAGING"));
    }

    @Override protected void onStop()
    {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(getMessageReceiver());
        super.onStop();
    }

    /**
     * The title is the other user's nick name from the room data.
     */
    @Override protected String getTitleText() { return getRoomData().get("nick_name").getAsString(); }

    @Override protected int getResourceID() { return R.layout.activity_room; }

    @Override protected void create()
    {
        // Stores the open room's ID on the application object and clears the stored message count
        // for this room before building the views.
        getBaseApplication().setRoomID(getRoomID());
        getMessageFileStory().removeMessageCountData(getRoomID());
        createImageView();
        createView();
        createList();
        createButton();
        // Count 0 asks for the first page and makes requestMessageList clear the adapter first.
        requestMessageList(0);
    }

    private void createImageView()
    {
        // The image URL is the file_url string resource followed by t_image_path. The gender icon
        // is set as the background of the same view, so it is drawn behind the loaded image.
        Glide.with(this).load(getString(R.string.file_url) + getRoomData().get("t_image_path").getAsString()).into(getPhotoImageView());
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(getRoomData().get("gender").getAsString()));
    }

    private void createView()
    {
        getRoomEditView().setPhotoImageURL(getRoomData().get("o_image_path").getAsString());
        getRoomEditView().setGender(getRoomData().get("gender").getAsString());
        getRoomEditView().setNickName(getRoomData().get("nick_name").getAsString());
        getRoomEditView().setAge(getRoomData().get("age").getAsString());
        getRoomEditView().setMessageText(getRoomData().get("message").getAsString());
        getRoomEditView().setFriend(getRoomData().get("friend").getAsBoolean());
        getRoomEditView().setBlock(getRoomData().get("block").getAsBoolean());
        getCommentEditView().setNoticeEvent(false);
        getCommentEditView().setDelegate(this);
        // An exited room hides the comment input, so no new message can be written there.
        getCommentEditView().setVisibility(getRoomData().get("exit").getAsBoolean() ? View.GONE : View.VISIBLE);

    }

    private void createList()
    {
        // The adapter learns that the room is exited before it is attached to the list.
        getAdapter().setExit(getRoomData().get("exit").getAsBoolean());
        getListView().setAdapter(getAdapter());
    }

    private void createButton()
    {
        for(int buttonID : BUTTON_ID_LIST)
        {
            findViewById(buttonID).setOnClickListener(this);
        }
    }

    private String getRoomID() { return getRoomData().get("room_id").getAsString(); }

    /**
     * Parses the extra anew on each call, so each caller gets its own object. Edits to it are lost
     * unless written back to the intent, as the friend and block handlers do. Malformed JSON
     * yields null.
     */
    private JsonObject getRoomData()
    {
        try
        {
            return  new JsonParser().parse(getIntent().getStringExtra(KEY_ROOM_DATA)).getAsJsonObject();
        }catch (JsonSyntaxException e)
        {
            return null;
        }
    }

    /**
     * The view lookups below share one pattern: find the view on first access and cache it in the
     * field.
     */
    private DrawerLayout getDrawerLayout()
    {
        if(m_pDrawerLayout == null)
        {
            m_pDrawerLayout = findViewById(R.id.activity_room_drawer_layout);
        }

        return m_pDrawerLayout;
    }

    private ImageView getPhotoImageView()
    {
        if(m_pPhotoImageView == null)
        {
            m_pPhotoImageView = findViewById(R.id.activity_room_photo_image_view);
        }

        return m_pPhotoImageView;
    }

    private CRoomEditView getRoomEditView()
    {
        if(m_pRoomEditView == null)
        {
            m_pRoomEditView = findViewById(R.id.activity_room_edit_view);
        }

        return m_pRoomEditView;
    }

    private CCommentEditView getCommentEditView()
    {
        if(m_pCommentEditView == null)
        {
            m_pCommentEditView = findViewById(R.id.activity_room_comment_edit_view);
        }

        return m_pCommentEditView;
    }

    private RecyclerView getListView()
    {
        if(m_pListView == null)
        {
            m_pListView = findViewById(R.id.activity_room_list_view);
        }

        return m_pListView;
    }

    private CRoomAdapter getAdapter()
    {
        if(m_pAdapter == null)
        {
            // The adapter is built once, with the room data as it was on first access.
            m_pAdapter = CRoomAdapter.create(this, getRoomData());
        }

        return m_pAdapter;
    }

    private CMessageReceiver getMessageReceiver()
    {
        if(m_pMessageReceiver == null)
        {
            m_pMessageReceiver = new CMessageReceiver();
        }

        return m_pMessageReceiver;
    }

    private IRoomActivityDelegate getRoomActivityDelegate() { return m_pRoomActivityDelegate; }

    private void setInitScrollEnd(boolean initScrollEnd) { m_bInitScrollEnd = initScrollEnd; }

    private static void setRoomActivityDelegate(IRoomActivityDelegate roomActivityDelegate)
    {
        m_pRoomActivityDelegate = roomActivityDelegate;
    }

    private boolean isInitScrollEnd() { return m_bInitScrollEnd; }

    /**
     * Copies messageData fields, in order, into the send request. Some fields come from the
     * comment view; time, room_id, the device tokens and from_app_type are added in
     * didTouchCommentSenderResult. imageFile needs at least two entries, and either may be null.
     */
    private void requestSender(JsonObject messageData, File[] imageFile)
    {
        CRoomSenderConnect.create(this).requestSender(getAppType(),
                messageData.get("from_app_type").getAsString(),
                messageData.get("user_id").getAsString(),
                messageData.get("room_id").getAsString(),
                messageData.get("nick_name").getAsString(),
                messageData.get("gender").getAsString(),
                messageData.get("age").getAsString(),
                messageData.get("message").getAsString(),
                messageData.get("o_image_path").getAsString(),
                messageData.get("t_image_path").getAsString(),
                messageData.get("user_device_token").getAsString(),
                messageData.get("send_device_token").getAsString(),
                messageData.get("content").getAsString(),
                messageData.get("time").getAsLong(),
                imageFile[0], imageFile[1]);
    }

    /**
     * A count of 0 clears the adapter before the request, so reloading the first page does not
     * duplicate items. The count is passed unchanged to the server request.
     */
    private void requestMessageList(int count)
    {
        if(count == 0)
        {
            getAdapter().clear();
        }
        CMessageListConnect.create(this).requestMessageList(getAppType(), getRoomData().get("room_id").getAsString(), count);
    }

    /**
     * Called when a push says the room was exited: hides the input and appends an exit entry to
     * the list.
     */
    private void requestExitEvent()
    {
        getCommentEditView().setVisibility(View.GONE);
        getAdapter().addExit();
    }

    /**
     * Scrolls to the adapter's last item.
     */
    private void requestScrollEnd() { getListView().scrollToPosition(getAdapter().size() - 1); }

    /**
     * Identifies the exit by this user's stored ID plus the room's room_id, app_type and
     * device_token.
     */
    private void requestRoomExit(JsonObject roomData)
    {
        CRoomExitConnect.create(this).requestRoomExit(CMemberFileStory.getInstance().getUserID(),
                roomData.get("room_id").getAsString(),
                roomData.get("app_type").getAsString(),
                roomData.get("device_token").getAsString());
    }

    /**
     * super.onClick runs first. The edit button hides the keyboard before opening the drawer. The
     * profile, friend, block and report actions all target the other user's user_id from the room
     * data.
     */
    @Override public void onClick(View view)
    {
        super.onClick(view);
        if(view.getId() == R.id.activity_room_edit_button)
        {
            requestHideSoftKey();
            getDrawerLayout().openDrawer(getRoomEditView());
        }else if(view.getId() == R.id.view_room_edit_cancel_button)
        {
            getDrawerLayout().closeDrawer(getRoomEditView());
        }else if(view.getId() == R.id.view_room_edit_profile_button)
        {
            CUserInfoActivity.start(this, getRoomData().get("app_type").getAsString(), getRoomData().get("user_id").getAsString(), null);
        }else if(view.getId() == R.id.view_room_edit_friend_button)
        {
            // The outcome arrives in didFinishUserFriendResult.
            CUserFriendConnect.create(this).requestUserFriendAdd(getMemberFileStory().getUserID(), getRoomData().get("user_id").getAsString());
        }else if(view.getId() == R.id.view_room_edit_block_button)
        {
            CUserBlockConnect.create(this).requestUserBlockAdd(getMemberFileStory().getUserID(), getRoomData().get("user_id").getAsString());
        }else if(view.getId() == R.id.view_room_edit_report_button)
        {
            CReportDialog.create(this, getRoomData().get("user_id").getAsString(), getRoomID(), CAppEnum.E_CATEGORY.ROOM).show();
        }else if(view.getId() == R.id.view_room_edit_exit_button)
        {
            // The exit request waits for this confirmation dialog, which is tagged with
            // DIALOG_ROOM_EXIT.
            CNoticeDialog.create(this, DIALOG_ROOM_EXIT, "선택한 채팅방을 나가시겠습니까?", "나가기", this).show();
        }
    }

    /**
     * Only a confirmed exit dialog starts the exit request; a cancel, or any other dialog ID, is
     * ignored.
     */
    @Override public void didTouchNoticeDialogResult(int dialogID, boolean result)
    {
        if(result == true)
        {
            if(dialogID == DIALOG_ROOM_EXIT)
            {
                requestRoomExit(getRoomData());
            }
        }
    }

    /**
     * Adds the message to the list with loading set before the request is sent, so it appears at
     * once. time is the local clock in milliseconds. The image paths are "message/" plus the file
     * name, so a.jpg becomes "message/a.jpg", or empty when no file is given. The list then
     * scrolls to the new last item.
     */
    @Override public void didTouchCommentSenderResult(File[] imageFile, JsonObject messageData)
    {
        messageData.addProperty("loading", true);
        messageData.addProperty("time", System.currentTimeMillis());
        messageData.addProperty("from_app_type", getRoomData().get("app_type").getAsString());
        messageData.addProperty("room_id", getRoomData().get("room_id").getAsString());
        messageData.addProperty("user_device_token", getMemberFileStory().getDeviceToken());
        messageData.addProperty("send_device_token", getRoomData().get("device_token").getAsString());
        messageData.addProperty("message_o_image_path", (imageFile[0] != null) ? "message/" + imageFile[0].getName() : "");
        messageData.addProperty("message_t_image_path", (imageFile[1] != null) ? "message/" + imageFile[1].getName() : "");
        getAdapter().addMessage(messageData);
        requestSender(messageData, imageFile);
        requestScrollEnd();
    }

    /**
     * The server's date goes to the adapter's requestStopLoading, which ends the loading state set
     * on send.
     */
    @Override public void didFinishMessageSenderResult(long date)
    {
        getAdapter().requestStopLoading(date);
    }

    /**
     * Nothing here clears the loading flag set when the message was added.
     */
    @Override public void didFinishMessageSenderError()
    {
    }

    /**
     * The delegate receives the current room data, reparsed from the intent, before this screen
     * finishes.
     */
    @Override public void didFinishRoomExitResult()
    {
        if(getRoomActivityDelegate() != null)
        {
            getRoomActivityDelegate().didFinishRoomExitResult(getRoomData());
        }
        finish();
    }

    @Override public void didFinishRoomExitError()
    {
    }

    /**
     * Appends the page. Only the first result scrolls to the end, guarded by the init flag.
     */
    @Override public void didFinishMessageListResult(JsonArray result)
    {
        getAdapter().addMessageList(result);
        if(isInitScrollEnd() == false)
        {
            setInitScrollEnd(true);
            requestScrollEnd();
        }
    }

    @Override public void didFinishMessageListNoData()
    {
    }

    @Override public void didFinishMessageListError()
    {
    }

    /**
     * Reparses the room data, sets friend, and stores the JSON back in the intent so later
     * getRoomData calls see it, then updates the drawer.
     */
    @Override public void didFinishUserFriendResult(boolean result)
    {
        JsonObject roomData = getRoomData();
        roomData.addProperty("friend", result);
        getIntent().putExtra(KEY_ROOM_DATA, roomData.toString());
        getRoomEditView().setFriend(result);
    }

    @Override public void didFinishUserFriendError()
    {
    }

    /**
     * Follows the same write-back pattern as the friend result, for the block flag.
     */
    @Override public void didFinishUserBlockResult(boolean result)
    {
        JsonObject roomData = getRoomData();
        roomData.addProperty("block", result);
        getIntent().putExtra(KEY_ROOM_DATA, roomData.toString());
        getRoomEditView().setBlock(result);
    }

    @Override public void didFinishUserBlockError()
    {
    }

    /**
     * Switches on PUSH_TYPE. Both handled cases parse MESSAGE_DATA and act only when its room_id
     * equals this room's, so pushes for other rooms change nothing. The scroll to the end runs
     * after every broadcast, matched or not.
     */
    private class CMessageReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            switch (intent.getStringExtra("PUSH_TYPE"))
            {
                case "MESSAGE_EXIT":
                    if(new JsonParser().parse(intent.getStringExtra("MESSAGE_DATA")).getAsJsonObject().get("room_id").getAsString().equals(getRoomID()))
                    requestExitEvent();
                    break;

                case "MESSAGE":
                    JsonElement messageJson = (JsonElement) new JsonParser().parse(intent.getStringExtra("MESSAGE_DATA"));
                    if(messageJson.getAsJsonObject().get("room_id").getAsString().equals(getRoomID()))
                    getAdapter().addMessage(messageJson.getAsJsonObject());
                    break;
            }

            requestScrollEnd();
        }
    }

    /**
     * Orders JSON items by the timestamp of their date field, newest first. For example,
     * timestamps 200 and 100 give -1, so 200 sorts ahead; equal timestamps give 0.
     */
    private class CNoAscCompare implements Comparator<JsonObject>
    {
        @Override public int compare(JsonObject left, JsonObject right)
        {
            long leftTime = CResultDate.getTimeStamp(left.get("date").getAsString());
            long rightTime = CResultDate.getTimeStamp(right.get("date").getAsString());
            return ((leftTime > rightTime) ? -1 : (leftTime < rightTime) ? 1 : 0);
        }
    }
}
