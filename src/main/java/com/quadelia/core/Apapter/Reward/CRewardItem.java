/*
 * A reward row holder wrapping a single button. Its label is the button's layout text followed by
 * a number. The holder keeps a reference to its CRewardAdapter and forwards button taps to it.
 */
package com.quadelia.core.Apapter.Reward;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CRewardItem extends CBaseViewHolder implements View.OnClickListener {
    private static final int RESOURCE_ID = R.layout.cell_reward;

    private Button m_pRewardButton;
    /**
     * The button text as first read, before any number is appended.
     */
    private CharSequence m_sRewardBaseText;

    public CRewardItem(Context context, int resourceId) {
        super(context, resourceId);
    }

    public static CRewardItem create(Context context, CRewardAdapter adapter) {
        CRewardItem item = new CRewardItem(context, RESOURCE_ID);
        // The adapter must be set here, because onClick casts it back to CRewardAdapter.
        item.setAdapter(adapter);

        return item;
    }

    @Override
    protected void create() {
        // The holder itself listens for taps on the button.
        getRewardButton().setOnClickListener(this);
    }

    private Button getRewardButton() {
        if (m_pRewardButton == null) {
            m_pRewardButton = findViewById(R.id.cell_reward_button);
        }
        return m_pRewardButton;
    }

    public void setRewardText(String rewardText) {
        // Appends to the button's original layout text, so the label becomes the layout's text followed by
        // the number.
        if (m_sRewardBaseText == null) {
            // Read only once, so rebinding a recycled holder replaces the number instead of
            // appending another one.
            m_sRewardBaseText = getRewardButton().getText();
        }
        getRewardButton().setText(m_sRewardBaseText + rewardText);
    }

    @Override
    public void onClick(View v) {
        ((CRewardAdapter) getAdapter()).onClickItem(this);
    }
}
