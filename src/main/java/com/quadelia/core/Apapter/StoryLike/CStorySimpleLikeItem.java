/*
 * Holder for one liker's photo in CStorySimpleLikeAdapter; the whole cell is the click target, and
 * a tap asks the adapter to open that user's profile by position.
 */
package com.quadelia.core.Apapter.StoryLike;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CStorySimpleLikeItem extends CBaseViewHolder implements View.OnClickListener{
    private static final int RESOURCE_ID = R.layout.cell_story_like_item;

    private ImageView m_pPhotoImageView;

    public CStorySimpleLikeItem(Context context, int resource_id)
    {
        super(context, resource_id);
    }

    public static CStorySimpleLikeItem create(Context context, CStorySimpleLikeAdapter adapter)
    {
        CStorySimpleLikeItem item = new CStorySimpleLikeItem(context, RESOURCE_ID);
        item.setAdapter(adapter);

        return item;
    }

    @Override
    protected void create() {
        // Registers this holder as the whole cell's click handler through the base class.
        setOnClickEvent(this);
    }

    /*
        Get
     */
    private ImageView getPhotoImageView()
    {
        if(m_pPhotoImageView == null)
            m_pPhotoImageView = findViewById(R.id.cell_story_like_item_photo_image_view);

        return m_pPhotoImageView;
    }

    /*
        Set
     */
    public void setPhotoImageURL(String image_url)
    {
        // Same address rule as the story cell: the file_url resource followed directly by the
        // stored path.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + image_url).into(getPhotoImageView());
    }

    public void setGender(String gender)
    {
        // valueOf throws IllegalArgumentException for a gender string that names no E_GENDER
        // constant.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(CAppEnum.E_GENDER.valueOf(gender)));
    }

    /*
        Event
     */
    @Override
    public void onClick(View view)
    {
        // getAdapterPosition returns -1 (NO_POSITION) while the holder isn't bound to a position,
        // for example during a removal, so the tap is dropped instead of reading getItem(-1).
        if(getAdapterPosition() < 0) return;
        ((CStorySimpleLikeAdapter)getAdapter()).onClickUserProfile(getAdapterPosition());
    }
}
