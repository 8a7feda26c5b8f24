/*
 * Recycler adapter whose items are JsonObject entries for likers, each shown as a small photo with
 * a gender icon. Items are read by key: t_image_path and gender when binding, and app_type and
 * user_id when a photo is tapped and the user info screen opens.
 */
package com.quadelia.core.Apapter.StoryLike;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CStorySimpleLikeAdapter extends CBaseAdapter<CStorySimpleLikeItem>{

    public static CStorySimpleLikeAdapter create(Context context)
    {
        CStorySimpleLikeAdapter adapter = new CStorySimpleLikeAdapter();
        adapter.setContext(context);

        return adapter;
    }

    /*
        Remove
     */
    public void removeStoryLike(String user_id)
    {
        // Walking backwards means removing index i doesn't shift entries not yet checked; with
        // users [A, B, A] and id A, index 2 and then index 0 are removed, and B remains.
        for(int i = size() - 1; i >= 0; i--)
        {
            if(user_id.equals(((JsonObject) getItem(i)).get("user_id").getAsString()))
                removeItem(i);
        }
    }

    /*
        Event
     */
    public void onClickUserProfile(int position)
    {
        JsonObject object = (JsonObject)getItem(position);
        CUserInfoActivity.start(getContext(), object.get("app_type").getAsString(), object.get("user_id").getAsString(), null);
    }

    @NonNull
    @Override
    public CStorySimpleLikeItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return CStorySimpleLikeItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CStorySimpleLikeItem holder, int position)
    {
        JsonObject object = (JsonObject)getItem(position);
        holder.setPhotoImageURL(object.get("t_image_path").getAsString());
        holder.setGender(object.get("gender").getAsString());
    }
}
