/*
 * Holds a day separator row and shows its date as a four-digit year, two-digit month and two-digit
 * day separated by dots. Unlike the other room cells, it is inflated with the parent view group.
 * Its text view is looked up on first use.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CRoomDateItem extends CBaseViewHolder {
    private static final int RESOURCE_ID = R.layout.cell_message_date;

    private TextView m_pDateTextView;

    public CRoomDateItem(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * Passes the parent on to the base holder; create() uses this constructor.
     */
    public CRoomDateItem(Context context, int resourceId, ViewGroup parent) {
        super(context, resourceId, parent);
    }

    public static CRoomDateItem create(Context context, ViewGroup parent) {
        return new CRoomDateItem(context, RESOURCE_ID, parent);
    }

    @Override
    protected void create() {

    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_message_title_date_text_view);
        }
        return m_pDateTextView;
    }

    public void setDateText(String date) {
        // CResultDate.getNormalDate reformats the raw date string with the dotted pattern.
        getDateTextView().setText(CResultDate.getNormalDate("yyyy.MM.dd", date));
    }
}
