/*
 * Recycler adapter for story feed cards whose items are Gson JsonObjects keyed by story_id.
 * onBindViewHolder copies fields of each object into a CStoryItem. A tap opens CStoryInfoActivity
 * with the story's app_type and story_id and passes this adapter as its delegate. When the
 * activity reports back, the two delegate callbacks find list entries by story_id and replace or
 * remove them.
 */
package com.quadelia.core.Apapter.Story;

import android.content.Context;
import android.view.ViewGroup;

import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.Story.Info.IStoryInfoActivityDelegate;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CStoryAdapter extends CBaseAdapter<CStoryItem> implements IStoryInfoActivityDelegate {

    //PUBLIC METHOD
    //=========================================== CONSTRUCTOR
    public CStoryAdapter() {
    }

    public static CStoryAdapter create(Context pContext) {
        CStoryAdapter pAdapter = new CStoryAdapter();
        pAdapter.setContext(pContext);
        return pAdapter;
    }

    //PUBLIC METHOD
    //=========================================== CBaseAdapter Implements Method
    @Override
    public void onClickItem(CStoryItem pViewHolder) {
        // A negative adapter position means the holder has no valid row, so the tap is ignored
        // before getItem could be called with it.
        if (pViewHolder.getAdapterPosition() < 0) return;
        String strApp = ((JsonObject) getItem(pViewHolder.getAdapterPosition())).get("app_type").getAsString();
        String strStory = ((JsonObject) getItem(pViewHolder.getAdapterPosition())).get("story_id").getAsString();
        CStoryInfoActivity.start(getContext(), strApp, strStory, this);
    }

    //=========================================== Adapter Implements Method
    @Override
    public CStoryItem onCreateViewHolder(ViewGroup pGroup, int iViewType) {
        return CStoryItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CStoryItem pHolder, int iPosition) {
        // Every key read below must be present in the object: Gson's get returns null for a
        // missing key, and the getAs call then throws. distance is read as a float, like_cut,
        // join_cut and comment_cut as ints, and like_state as a boolean.
        JsonObject pObject = (JsonObject) getItem(iPosition);
        pHolder.setNickNameText(pObject.get("nick_name").getAsString());
        pHolder.setAgeText(pObject.get("age").getAsString());
        pHolder.setArea(pObject.get("area").getAsString());
        pHolder.setLocation(pObject.get("distance").getAsFloat());
        pHolder.setGender(pObject.get("gender").getAsString());
        pHolder.setDateText(pObject.get("date").getAsString());
        pHolder.setPhotoImageURL(pObject.get("t_image_path").getAsString());
        pHolder.setContentImageURL(pObject.get("story_o_image_path").getAsString());
        pHolder.setCategoryText(pObject.get("category").getAsString());
        pHolder.setContentText(pObject.get("content").getAsString());
        pHolder.setLikeCount(pObject.get("like_cut").getAsInt());
        pHolder.setJoinCount(pObject.get("join_cut").getAsInt());
        pHolder.setCommentCount(pObject.get("comment_cut").getAsInt());
        pHolder.setLikeState(pObject.get("like_state").getAsBoolean());
    }

    @Override
    public void didFinishStoryInfoDataReturn(JsonObject pObject) {
        // Every entry whose story_id equals the returned one is replaced in place by the new
        // object.
        String strStory = pObject.get("story_id").getAsString();
        for (int i = 0; i < size(); i++) {
            if (strStory.equals(((JsonObject) getItem(i)).get("story_id").getAsString())) {
                setItem(i, pObject);
            }
        }
    }

    @Override
    public void didFinishStoryInfoDelete(JsonObject pObject) {
        // Entries with the deleted story_id are removed by index while the loop runs, and size()
        // is read again on each pass.
        String strStory = pObject.get("story_id").getAsString();
        for (int i = 0; i < size(); i++) {
            if (strStory.equals(((JsonObject) getItem(i)).get("story_id").getAsString())) {
                removeItem(i);
            }
        }
    }
}
