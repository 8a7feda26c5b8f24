/*
 * Turns a list of inquiry JSON objects into RecyclerView rows of two kinds: a waiting row when the
 * item's "reply_message" is blank, and a reply row otherwise. getItemViewType makes that choice
 * for each position. onCreateViewHolder builds the matching holder through its static create, and
 * onBindViewHolder casts the holder back and copies the JSON fields into its setters. Every item
 * must be a JsonObject holding each key that is read as a string-convertible value, because Gson's
 * get returns null for a missing key.
 */
package com.quadelia.core.Apapter.Inquiry;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

public class CInquiryAdapter extends CBaseAdapter {

    /**
     * The view-type codes shared by all three callbacks; getItemViewType returns only these two
     * values, so each switch below has a case for every type it can receive.
     */
    private static final int TYPE_ITEM_WAIT = 0;
    private static final int TYPE_ITEM_REPLY = 1;

    /**
     * Static factory; the context stored here is later handed to each holder's create and used for
     * layout inflation and resource lookups.
     */
    public static CInquiryAdapter create(Context context) {

        CInquiryAdapter cInquiryAdapter = new CInquiryAdapter();
        cInquiryAdapter.setContext(context);

        return cInquiryAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a viewType other than the two constants, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder cCommonViewHolder = null;

        switch (viewType) {

            case TYPE_ITEM_WAIT: {

                cCommonViewHolder = CInquiryWaitItem.create(getContext(), this, parent);

                break;
            }

            case TYPE_ITEM_REPLY: {

                cCommonViewHolder = CInquiryReplyItem.create(getContext(), this, parent);

                break;
            }

        }

        return cCommonViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's recorded type rather than recomputing it, so the cast below always
        // matches the class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {

            case TYPE_ITEM_WAIT: {

                CInquiryWaitItem cInquiryWaitItem = (CInquiryWaitItem) holder;
                JsonObject jsonObject = (JsonObject) getItem(position);

                cInquiryWaitItem.setCategoryText(jsonObject.get("category").getAsString());
                cInquiryWaitItem.setTitleText(jsonObject.get("title").getAsString());
                cInquiryWaitItem.setContentText(jsonObject.get("message").getAsString());
                cInquiryWaitItem.setContentImageURL(jsonObject.get("inquiry_upload_o").getAsString());
                cInquiryWaitItem.setDateText(jsonObject.get("date").getAsString());

                break;
            }

            // Reply rows read two extra keys, "reply_message" and "reply_date", on top of the five
            // fields the waiting row uses.
            case TYPE_ITEM_REPLY: {

                CInquiryReplyItem cInquiryReplyItem = (CInquiryReplyItem) holder;
                JsonObject jsonObject = (JsonObject) getItem(position);

                cInquiryReplyItem.setCategoryText(jsonObject.get("category").getAsString());
                cInquiryReplyItem.setTitleText(jsonObject.get("title").getAsString());
                cInquiryReplyItem.setContentText(jsonObject.get("message").getAsString());
                cInquiryReplyItem.setContentImageURL(jsonObject.get("inquiry_upload_o").getAsString());
                cInquiryReplyItem.setDateText(jsonObject.get("date").getAsString());
                cInquiryReplyItem.setReplyContentText(jsonObject.get("reply_message").getAsString());
                cInquiryReplyItem.setReplyDateText(jsonObject.get("reply_date").getAsString());

                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        JsonObject jsonObject = (JsonObject) getItem(position);

        // The row kind hinges only on whether the reply text is blank, so an item with an empty
        // "reply_message" renders as waiting even if "reply_date" is set.
        if (CResultText.isBlankText(jsonObject.get("reply_message").getAsString())) {

            return TYPE_ITEM_WAIT;

        } else {

            return TYPE_ITEM_REPLY;
        }
    }
}
