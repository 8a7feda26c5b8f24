package com.quadelia.core.Apapter.Ideal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Ideal.CIdealActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.Info.IUserInfoActivityDelegate;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

/**
 * Grid adapter with one header cell at position 0, then one cell per member. Adapter position p
 * maps to data index p - 1. It also receives edited user info back from CUserInfoActivity.
 */
public class CIdealAdapter extends CBaseAdapter implements IUserInfoActivityDelegate {

    // Define
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_MEMBER = 1;

    // Adapter
    private CSpanSizeLookup m_pSpanSizeLookup;
    /**
     * This is a data index, not an adapter position. It marks the member last opened, and
     * didFinishUserInfoDataResult writes the result back there.
     */
    private int             m_nSelectIndex;

    public static CIdealAdapter  create(Context pContext) {

        CIdealAdapter  pAdapter = new CIdealAdapter();
        pAdapter.setContext(pContext);
        return  pAdapter;
    }

    public class  CSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        /*
        / Get Span Size
        / return : Span Size (header spans the full row)
        */
        @Override
        public int getSpanSize(int nPosition) {

            int  nItemViewType = CIdealAdapter.this.getItemViewType(nPosition);
            // The header takes 2 spans and each member 1. The GridLayoutManager must use a span
            // count of 2 for the header to fill its row.
            return  nItemViewType != ITEM_TYPE_HEADER ? 1 : 2;
        }
    }

    /*********************************************************/
    /*                    Get or Set                         */
    /*********************************************************/
    /*
    / Get Select Index
    / return : Select Index
    */
    private int getSelectIndex() {

        return  m_nSelectIndex;
    }


    /*
    / Get Span Size Lookup
    / return : Span Size Lookup
    */
    public CSpanSizeLookup getSpanSizeLookup() {

        if (m_pSpanSizeLookup == null) {

            m_pSpanSizeLookup = new CSpanSizeLookup();
        }

        return  m_pSpanSizeLookup;
    }


    /*
    / Set Select Index
    / n SelectIndex : Select Index
    / return : X
    */
    private void setSelectIndex(int nSelectIndex) {

        m_nSelectIndex = nSelectIndex;
    }


    /*********************************************************/
    /*                   onClick Body                        */
    /*********************************************************/
    /*
    / OnClick Header Item
    / return : X
    */
    public void onClickHeaderItem() {

        CIdealActivity.start(this.getContext());
    }


    /*
    / OnClick Item
    / p Member : Member ViewHolder
    / return : X
    */
    public void onClickItem(CIdealMemberItem pMember) {

        if (pMember.getAdapterPosition() < 0) return;
        // Minus 1 skips the header: tapping position 3 opens item 2.
        this.setSelectIndex(pMember.getAdapterPosition() - 1);

        JsonObject  pUserInfo = (JsonObject) this.getItem(this.getSelectIndex());

        // Both keys must be present. JsonObject.get returns null for a missing member, and
        // getAsString on that throws.
        String  pAppType = pUserInfo.get("app_type").getAsString();
        String  pUserID  = pUserInfo.get("user_id").getAsString();

        // User Info
        CUserInfoActivity.start(this.getContext(), pAppType, pUserID, this);
    }

    /*********************************************************/
    /*             RecyclerView.Adapter Override             */
    /*********************************************************/
    /*
    / On Create ViewHolder
    / p Parent   : Parent ViewGroup
    / n ViewType : Creat ViewType
    / return : ViewHolder
    */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup pParent, int nViewType) {

        if (nViewType == ITEM_TYPE_HEADER) {

            return CIdealHeaderItem.create(this.getContext(), this);
        }
        else if (nViewType == ITEM_TYPE_MEMBER) {

            return CIdealMemberItem.create(this.getContext(), this);
        }

        // getItemViewType only returns the two types above, so this is not reached.
        return  null;
    }


    /*
    / On Bind ViewHolder
    / p ViewHolder : ViewHolder
    / n Position   : Bind Position
    / return : X
    */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder pViewHolder, int nPosition) {

        if (pViewHolder.getItemViewType() == ITEM_TYPE_MEMBER) {

            // Position 0 is the header, so the cell at position 1 reads item 0. Every key read
            // below must be present in the item.
            JsonObject  pMember = (JsonObject) this.getItem(nPosition - 1);
            CIdealMemberItem  pIdealMemberItem = (CIdealMemberItem) pViewHolder;

            pIdealMemberItem.setPhotoImageURL(pMember.get("o_image_path").getAsString());

            pIdealMemberItem.setGender(pMember.get("gender").getAsString());
            pIdealMemberItem.setNickNameText(pMember.get("nick_name").getAsString());
            pIdealMemberItem.setAreaText(pMember.get("area").getAsString());
            pIdealMemberItem.setAgeText(pMember.get("age").getAsString());
            // Distance is read as a number, so the field must be numeric, not free text.
            pIdealMemberItem.setDistanceText(pMember.get("distance").getAsFloat());
            pIdealMemberItem.setDateText(pMember.get("connect_time").getAsString());
        }
    }


    /*
    / GetItem Count
    / return : Item Count
    */
    @Override
    public int getItemCount() {

        // The extra 1 is the header, so the header still shows when the list is empty.
        return size() + 1;
    }


    /*
    / GetItem ViewType
    / return : ItemView Type
    */
    @Override
    public int getItemViewType(int nPosition) {

        return nPosition == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_MEMBER;
    }

    /*********************************************************/
    /*               IUserInfoActivityDelegate               */
    /*********************************************************/
    /*
    / Did Finish User Info Data Result
    / p UserInfo : User Info
    / return : X
    */
    @Override
    public void didFinishUserInfoDataResult(JsonObject pUserInfo) {

        // Replaces the item at the saved index with the returned info, so the opened member's data
        // stays current.
        this.setItem(this.getSelectIndex(), pUserInfo);
    }
}
