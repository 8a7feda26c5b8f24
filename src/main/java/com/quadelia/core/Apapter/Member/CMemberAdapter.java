/*
 * Adapts a list of member JsonObjects for a RecyclerView. onBindViewHolder copies the image path,
 * gender, nick name, area, age, distance and connect time of each item into a CMemberItem row. A
 * row click opens CUserInfoActivity for that member's app type and user ID, with this adapter as
 * its delegate. The clicked position is kept in m_nSelectIndex so that, when the activity reports
 * back through didFinishUserInfoDataResult, the returned user data is stored at that same
 * position.
 */
package com.quadelia.core.Apapter.Member;

import android.content.Context;
import android.view.ViewGroup;

import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.Info.IUserInfoActivityDelegate;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CMemberAdapter extends CBaseAdapter<CMemberItem> implements IUserInfoActivityDelegate {

    // VARIABLE - Select Index
    private int m_nSelectIndex;

    public static CMemberAdapter create(Context context) {
        CMemberAdapter cMemberAdapter = new CMemberAdapter();
        cMemberAdapter.setContext(context);
        return cMemberAdapter;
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

    @Override
    public void onClickItem(CMemberItem pItem) {
        // A negative position means the holder is not bound to a row, so nothing is opened and the
        // saved index is left unchanged.
        if (pItem.getAdapterPosition() < 0) return;
        setSelectIndex(pItem.getAdapterPosition());
        JsonObject member = (JsonObject) getItem(pItem.getAdapterPosition());
        String appType = member.get("app_type").getAsString();
        String userID = member.get("user_id").getAsString();
        CUserInfoActivity.start(getContext(), appType, userID, this);
    }

    @Override
    public CMemberItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return CMemberItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CMemberItem holder, int position) {
        JsonObject member = (JsonObject) getItem(position);
        holder.setPhotoImageURL(member.get("o_image_path").getAsString());
        holder.setGender(member.get("gender").getAsString());
        holder.setNickNameText(member.get("nick_name").getAsString());
        holder.setAreaText(member.get("area").getAsString());
        holder.setAgeText(member.get("age").getAsString());
        // Distance is read as a float and formatted by the holder, so a non-numeric value makes
        // getAsFloat throw.
        holder.setDistanceText(member.get("distance").getAsFloat());
        holder.setDateText(member.get("connect_time").getAsString());
    }

    @Override
    public void didFinishUserInfoDataResult(JsonObject userData) {
        // Uses the index saved in onClickItem unchanged, so the list must not have shifted between
        // the click and this callback.
        setItem(getSelectIndex(), userData);
    }
}
