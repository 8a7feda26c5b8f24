/*
 * Shows the users who liked a story as a nested list inside one cell of CStoryInfoAdapter.
 * create() attaches a lazily built CStorySimpleLikeAdapter to the RecyclerView and sends taps on
 * the "more" text to the outer adapter. setStoryLikeList replaces the whole list from a JSON
 * array. setLikeEvent applies the current member's own like or unlike locally, using an entry
 * built by getMyData.
 */
package com.quadelia.core.Apapter.StoryInfo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Apapter.StoryLike.CStorySimpleLikeAdapter;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CStoryLikeItem extends CBaseViewHolder implements View.OnClickListener{
    private static final int RESOURCE_ID = R.layout.cell_story_like;

    private CStorySimpleLikeAdapter m_pStorySimpleLikeAdapter;
    private RecyclerView m_pListView;

    public CStoryLikeItem(Context context, int resource_id)
    {
        super(context, resource_id);
    }

    public static CStoryLikeItem create(Context context, CStoryInfoAdapter adapter)
    {
        CStoryLikeItem item = new CStoryLikeItem(context, RESOURCE_ID);
        item.setAdapter(adapter);
        return item;
    }

    @Override
    protected void create() {
        createList();
        createButton();
    }

    /*
        Create
     */
    private void createList()
    {
        getListView().setAdapter(getStorySimpleLikeAdapter());
    }

    private void createButton()
    {
        findViewById(R.id.cell_story_like_more_text_view).setOnClickListener(this);
    }

    private JsonObject getMyData()
    {
        // These keys match the ones CStorySimpleLikeAdapter reads when binding a photo and opening
        // a profile, so renaming any of them breaks the member's own entry.
        JsonObject object = new JsonObject();
        object.addProperty("app_type", getAppType());
        object.addProperty("user_id", CMemberFileStory.getInstance().getUserID());
        object.addProperty("gender", CMemberFileStory.getInstance().getGender());
        object.addProperty("t_image_path", CMemberFileStory.getInstance().getThumbnailImageURL());

        return object;
    }

    /*
        Get
     */
    private RecyclerView getListView()
    {
        if(m_pListView == null)
            m_pListView = findViewById(R.id.cell_story_like_list_view);

        return m_pListView;
    }

    private CStorySimpleLikeAdapter getStorySimpleLikeAdapter()
    {
        if(m_pStorySimpleLikeAdapter == null)
            m_pStorySimpleLikeAdapter = CStorySimpleLikeAdapter.create(getContext());

        return m_pStorySimpleLikeAdapter;
    }


    /*
        Set
     */
    public void setLikeEvent(boolean isLike)
    {
        if(isLike)
            getStorySimpleLikeAdapter().addItem(0, getMyData());
        else
            getStorySimpleLikeAdapter().removeStoryLike(CMemberFileStory.getInstance().getUserID());
    }

    public void setStoryLikeList(JsonArray array)
    {
        // Clearing first makes this a full replacement; each element must be a JSON object,
        // because the inner adapter casts its items to JsonObject.
        getStorySimpleLikeAdapter().clear();

        for(int i = 0; i < array.size(); i++)
            getStorySimpleLikeAdapter().addItem(array.get(i), true);
    }

    /*
        Event
     */
    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.cell_story_like_more_text_view)
            ((CStoryInfoAdapter)getAdapter()).onClickStoryLikeMoreItem();
    }
}
