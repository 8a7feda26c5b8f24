/*
 * Backs the chat room list. Each item is a room JsonObject, bound into a CMessageItem row that
 * shows the partner's photo, gender, nick name, last message, date, unread count and an exit
 * notice. Incoming events update rows in place by room_id: reloadMessage copies the content, the
 * date and a stored count, and reloadExit marks the room as left. A click opens CRoomActivity or
 * shows a notice. A long click asks for confirmation through CNoticeDialog and, on confirm, sends
 * a room exit request; its success callback drops the stored count and removes the row.
 * m_nSelectIndex carries the chosen position across these asynchronous steps, so the list must not
 * shift between the click and the callback.
 */
package com.quadelia.core.Apapter.Message;

import android.content.Context;
import android.view.ViewGroup;

import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Activity.Room.IRoomActivityDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.Message.Exit.CRoomExitConnect;
import com.quadelia.core.HttpConnect.Message.Exit.IRoomExitConnectDelegate;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

public class CMessageAdapter extends CBaseAdapter<CMessageItem> implements IRoomActivityDelegate, INoticeDialogDelegate, IRoomExitConnectDelegate {

    // DIALOG ID
    private static final int DIALOG_ROOM_EXIT = 0x1;

    // VARIABLE - Select Index
    private int m_nSelectIndex;

    public static CMessageAdapter create(Context context) {
        CMessageAdapter cMessageAdapter = new CMessageAdapter();
        cMessageAdapter.setContext(context);
        return cMessageAdapter;
    }

    /********************************************************************************************
     * Select Index
     *******************************************************************************************/
    private int getSelectIndex() {
        return m_nSelectIndex;
    }

    private void setSelectIndex(int selectIndex) {
        m_nSelectIndex = selectIndex;
    }

    /********************************************************************************************
     * Message
     *******************************************************************************************/
    public void reloadMessage(JsonObject message) {
        String roomID = message.get("room_id").getAsString();
        // Scans every item without stopping at the first match, so all items sharing the room_id
        // are updated.
        for(int i=0; i<size(); i++) {
            JsonObject data = (JsonObject) getItem(i);
            if(roomID.equals(data.get("room_id").getAsString())) {
                data.addProperty("content", message.get("content").getAsString());
                data.addProperty("date", message.get("date").getAsString());
                // The unread count comes from CMessageFileStory, keyed by room_id, not from the
                // incoming message.
                data.addProperty("count", CMessageFileStory.getInstance().getMessageCount(roomID));
                reloadItem(i);
            }
        }
    }

    public void reloadExit(JsonObject message) {
        String roomID = message.get("room_id").getAsString();
        for(int i=0; i<size(); i++) {
            JsonObject data = (JsonObject) getItem(i);
            if(roomID.equals(data.get("room_id").getAsString())) {
                // onBindViewHolder reads exit with getAsBoolean, so every item must already carry
                // this key. Setting it to true switches the row to the exit notice.
                data.addProperty("exit", true);
                reloadItem(i);
            }
        }
    }

    private void requestRoomExit(JsonObject pRoomData) {
        // Sends the current user's ID from CMemberFileStory together with the room's ID, app type
        // and device token. The outcome arrives through the IRoomExitConnectDelegate callbacks.
        CRoomExitConnect.create(this).requestRoomExit(
                CMemberFileStory.getInstance().getUserID(),
                pRoomData.get("room_id").getAsString(),
                pRoomData.get("app_type").getAsString(),
                pRoomData.get("device_token").getAsString());
    }

    public void onClickMessageItem(int selectIndex) {
        setSelectIndex(selectIndex);
        JsonObject pRoomData = (JsonObject) getItem(selectIndex);
        // A blank user_id means the partner's account is gone. In that case a notice about the
        // withdrawn member is shown instead of opening the room.
        if(!CResultText.isBlankText(pRoomData.get("user_id").getAsString())) {
            CRoomActivity.start(getContext(), pRoomData, this);
        } else {
            CNoticeDialog.create(getContext(), "탈퇴한 회원 입니다.").show();
        }
    }

    public void onClickMessageDeleteItem(int selectIndex) {
        setSelectIndex(selectIndex);
        // Only saves the index and asks for confirmation. The exit request itself is sent from
        // didTouchNoticeDialogResult.
        CNoticeDialog.create(getContext(), DIALOG_ROOM_EXIT, "선택한 채팅방을 나가시겠습니까?", "나가기", this).show();
    }

    @Override
    public CMessageItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return CMessageItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CMessageItem holder, int position) {
        JsonObject message = (JsonObject) getItem(position);
        holder.setPhotoImageURL(message.get("t_image_path").getAsString());
        holder.setGender(message.get("gender").getAsString());
        holder.setNickNameText(message.get("nick_name").getAsString());
        holder.setDateText(message.get("date").getAsString());
        // count may be absent until reloadMessage adds it, so a missing key is bound as 0, which
        // hides the badge.
        holder.setCount(message.get("count") != null ? message.get("count").getAsInt() : 0);
        // When the partner has left, a fixed notice replaces the last message and no photo prefix
        // is shown.
        if(!message.get("exit").getAsBoolean()) {
            String imagePath = message.get("message_t_image_path").getAsString();
            // A non-blank message_t_image_path marks the last message as a photo, so the row
            // prefixes the content.
            holder.setContentText(message.get("content").getAsString(), !CResultText.isBlankText(imagePath));
        } else {
            holder.setContentText("상대방이 나갔습니다.", false);
        }
    }

    /********************************************************************************************
     * Message Result Delegate
     *******************************************************************************************/
    @Override
    public void didFinishRoomExitResult(JsonObject result) {
        // Reads the room at the index saved on long click, clears its stored count and then
        // removes the row. The item must be read before removeItem, because afterwards that index
        // refers to a different room.
        JsonObject pRoomData = (JsonObject) getItem(getSelectIndex());
        String roomID = pRoomData.get("room_id").getAsString();
        CMessageFileStory.getInstance().removeMessageCountData(roomID);
        removeItem(getSelectIndex());
    }

    @Override
    public void didFinishRoomExitError() {
        // TODO : 채팅방 나가기에 실패했습니다.
    }

    /********************************************************************************************
     * Notice Dialog Delegate
     *******************************************************************************************/
    @Override
    public void didTouchNoticeDialogResult(int dialogID, boolean result) {
        switch (dialogID) {
            case DIALOG_ROOM_EXIT: {
                // A false result sends nothing, so the row stays in the list.
                if(result) {
                    JsonObject pRoomData = (JsonObject) getItem(getSelectIndex());
                    requestRoomExit(pRoomData);
                }
                break;
            }
        }
    }

    /********************************************************************************************
     * Room Exit Result Delegate
     *******************************************************************************************/
    @Override
    public void didFinishRoomExitResult() {
        // Same steps as the overload that takes a JsonObject. Only the saved index is used, since
        // no server data is passed in.
        JsonObject pRoomData = (JsonObject) getItem(getSelectIndex());
        String roomID = pRoomData.get("room_id").getAsString();
        CMessageFileStory.getInstance().removeMessageCountData(roomID);
        removeItem(getSelectIndex());
    }
}
