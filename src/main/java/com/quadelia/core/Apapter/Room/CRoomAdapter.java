/*
 * Shows a chat room as a list of JsonObject rows whose "cell_type" selects one of four cells:
 * messages from others on the left, the member's own messages on the right, day separators and an
 * exit notice. addMessageList rebuilds the derived rows. It removes the separator and exit rows,
 * inserts each message at the top, puts separators back where the day changes, and then appends
 * the exit row if the exit flag is set. The room JsonObject passed to create supplies the nickname
 * shown in the exit row.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CRoomAdapter extends CBaseAdapter {
    private static final int ITEM_LEFT_TYPE = 1;
    private static final int ITEM_RIGHT_TYPE = 2;
    private static final int ITEM_DATE_TYPE = 3;
    private static final int ITEM_EXIT = 4;
    /**
     * Room-level data; only its "nick_name" is read, by the exit cell.
     */
    private JsonObject m_pRoomData;
    /**
     * Read only by addMessageList; setting it adds no row until the next addMessageList or an
     * explicit addExit.
     */
    private boolean m_bExit;

    public static CRoomAdapter create(Context context, JsonObject roomData) {
        CRoomAdapter adapter = new CRoomAdapter();
        adapter.setContext(context);
        adapter.setRoomData(roomData);

        return adapter;
    }

    private JsonObject getRoomDate() {
        return m_pRoomData;
    }

    private JsonObject getMessageItem(int position) {
        return (JsonObject) getItem(position);
    }

    public void setExit(boolean exit) {
        m_bExit = exit;
    }

    private void setRoomData(JsonObject roomData) {
        m_pRoomData = roomData;
    }

    /**
     * A separator row carries only cell_type and date, so it must not go through addMessage, which
     * reads user_id.
     */
    public void addDate(int position, String date) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cell_type", ITEM_DATE_TYPE);
        jsonObject.addProperty("date", date);

        addItem(position, jsonObject, false);
    }

    public void addMessage(JsonObject chatData) {
        addMessage(size(), chatData);
    }

    /**
     * The sender's user_id is compared with the stored ID of the current member: equal goes right,
     * anything else goes left. A row without user_id throws here.
     */
    public void addMessage(int position, JsonObject chatData) {
        chatData.addProperty("cell_type", chatData.get("user_id").getAsString().equals(CMemberFileStory.getInstance().getUserID()) ? ITEM_RIGHT_TYPE : ITEM_LEFT_TYPE);

        addItem(position, chatData); //채팅 목록 추가
    }

    /**
     * Every row needs a date, so separator and exit rows are removed first; exit rows have no
     * date, and reloadDate would fail on one. Inserting each element at 0 reverses the array: [a,
     * b, c] becomes c, b, a ahead of the existing rows. loading is set to false so no spinner
     * shows.
     */
    public void addMessageList(JsonArray messageList) {
        clearDate();

        for (int j = 0; j < messageList.size(); j++) {
            JsonObject object = messageList.get(j).getAsJsonObject();
            object.addProperty("loading", false);

            addMessage(0, object);
        }

        reloadDate();

        if (isExit()) {
            addExit();
        }
    }

    public void addExit() {
        JsonObject chatData = new JsonObject();
        chatData.addProperty("cell_type", ITEM_EXIT);

        addItem(chatData);
    }

    private boolean isExit() {
        return m_bExit;
    }

    /**
     * Inserting a separator at i shifts the message to i+1, so the next pass reads the separator
     * itself. Its date equals tempDate, which gives no positive interval and no second separator.
     * A new separator goes before the first row and before any row whose date getDayInterval
     * reports as a positive interval from the last separator's date.
     */
    private void reloadDate() {
        String tempDate = null;

        for (int i = 0; i < size(); i++) {
            String date = getMessageItem(i).get("date").getAsString();

            if (tempDate == null || CResultDate.getDayInterval(date, tempDate) > 0) {
                addDate(i, date);

                tempDate = date;
            }
        }
    }

    private void clearDate() {
        // Walks backwards so that removing row i does not shift rows not yet checked.
        for (int i = size() - 1; i >= 0; i--) {
            if (getMessageItem(i).get("cell_type").getAsInt() == ITEM_DATE_TYPE || getMessageItem(i).get("cell_type").getAsInt() == ITEM_EXIT) {
                removeItem(i);
            }
        }
    }

    public void requestStopLoading(long time) {
        // Rows without a "time" value, such as separators and exit rows, are skipped. Every row
        // whose time equals the argument stops its spinner and is redrawn alone.
        for (int i = 0; i < size(); i++) {

            if (getMessageItem(i).get("time") != null) {

                if (time == getMessageItem(i).get("time").getAsLong()) {
                    getMessageItem(i).addProperty("loading", false);

                    reloadItem(i);
                }
            }
        }
    }

    /**
     * Opens the photo viewer with a one-element array holding the row's image path; both message
     * cells call this.
     */
    public void onClickContentItem(int position) {
        JsonObject userData = (JsonObject) getItem(position);

        JsonArray imageList = new JsonArray();
        imageList.add(userData.get("message_o_image_path").getAsString());

        CPhotoInfoActivity.start(getContext(), imageList);
    }

    @Override
    public int getItemViewType(int position) {
        // The stored cell_type is the view type, so every row must have one.
        JsonObject data = (JsonObject) getItem(position);
        return data.get("cell_type").getAsInt();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_LEFT_TYPE:
                return CRoomLeftItem.create(getContext(),this);

            case ITEM_RIGHT_TYPE:
                return CRoomRightItem.create(getContext(),this);

            case ITEM_DATE_TYPE:
                return CRoomDateItem.create(getContext(), parent);

            case ITEM_EXIT:
                return CRoomExitItem.create(getContext());

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each key read below must exist in the row, since JsonObject.get returns null for an
        // absent key and the following getAs call then throws.
        switch (holder.getItemViewType()) {
            case ITEM_LEFT_TYPE:
                CRoomLeftItem itemLeft = (CRoomLeftItem) holder;
                itemLeft.setPhotoImageURL(getMessageItem(position).get("t_image_path").getAsString());
                itemLeft.setContentImageURL(getMessageItem(position).get("message_o_image_path").getAsString());
                itemLeft.setNickNameText(getMessageItem(position).get("nick_name").getAsString());
                itemLeft.setGender(getMessageItem(position).get("gender").getAsString());
                itemLeft.setContentText(getMessageItem(position).get("content").getAsString());
                itemLeft.setDateText(getMessageItem(position).get("date").getAsString());
                break;

            case ITEM_RIGHT_TYPE:
                CRoomRightItem itemRight = (CRoomRightItem) holder;
                // Rows added through addMessage alone must carry "loading" themselves;
                // addMessageList sets it to false.
                itemRight.setLoadingState(getMessageItem(position).get("loading").getAsBoolean());
                itemRight.setContentImageURL(getMessageItem(position).get("message_o_image_path").getAsString());
                itemRight.setContentText(getMessageItem(position).get("content").getAsString());
                itemRight.setDateText(getMessageItem(position).get("date").getAsString());
                break;

            case ITEM_DATE_TYPE:
                CRoomDateItem itemDate = (CRoomDateItem) holder;
                itemDate.setDateText(getMessageItem(position).get("date").getAsString());
                break;

            case ITEM_EXIT:
                CRoomExitItem itemExit = (CRoomExitItem) holder;
                // The nickname comes from the room data, not from the row, which holds only its
                // cell_type.
                itemExit.setNickNameText(getRoomDate().get("nick_name").getAsString());
                break;
        }
    }
}
