/*
 * Shows the header row of the ideal list, built from cell_ideal_header. Its single button sends a
 * tap to the owning CIdealAdapter's onClickHeaderItem. The factory takes only a CIdealAdapter,
 * which keeps the cast in onClick valid.
 */
package com.quadelia.core.Apapter.Ideal;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CIdealHeaderItem extends CBaseViewHolder implements View.OnClickListener {

    // Define
    private static final int RESOURCE_ID = R.layout.cell_ideal_header;
    private static final int BUTTON_ID_LIST[] = {R.id.cell_ideal_header_button};

    /**
     * The holder is built without a parent view group, then the adapter is stored for onClick to
     * use.
     */
    public static CIdealHeaderItem create(Context pContext, CIdealAdapter pAdapter) {

        CIdealHeaderItem  pViewHolder = new CIdealHeaderItem(pContext, RESOURCE_ID);
        pViewHolder.setAdapter(pAdapter);
        return  pViewHolder;
    }

    public CIdealHeaderItem(@NonNull Context context, int nResource) {
        super(context, nResource);
    }

    /*********************************************************/
    /*               CBaseViewHolder Override                */
    /*********************************************************/
    /*
    / Create
    / return : X
    */
    @Override
    protected void create() {

        this.createButton();
    }


    /*
    / Create Button
    / return : X
    */
    private void createButton() {

        for (int nButtonID : BUTTON_ID_LIST) {

            this.findViewById(nButtonID).setOnClickListener(this);
        }
    }

    /*********************************************************/
    /*               View.OnClickListener Override           */
    /*********************************************************/
    /*
    / OnClick
    / return : X
    */
    @Override
    public void onClick(View pView) {

        // The cast has no type check, so this holder must only ever be given a CIdealAdapter, as
        // the factory's parameter type ensures.
        if (pView.getId() == R.id.cell_ideal_header_button) {

            ((CIdealAdapter) this.getAdapter()).onClickHeaderItem();
        }
    }
}
