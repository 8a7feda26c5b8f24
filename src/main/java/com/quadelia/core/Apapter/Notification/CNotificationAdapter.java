/*
 * Shows notifications in an expandable recycler list where each notification becomes two rows: a
 * header row with its title and date, then a content row with its text. Rows build up in a lazily
 * created local list, which is handed to the base adapter after each batch. View type 1000 marks
 * headers, and any other type is treated as content. Both creation and binding branch on that
 * type, so a row's type decides which holder class it gets and which cast is used. Binding reads
 * rows from the base adapter's visible list, so holder positions are positions among visible rows.
 */
package com.quadelia.core.Apapter.Notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CExpandableAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CNotificationAdapter extends CExpandableAdapter<CNotificationAdapter.CNotificationListItem> {
    /**
     * Every row added so far, in display order. clear() empties only this list and makes no call
     * to the base adapter.
     */
    private List<CNotificationListItem> m_pItemList;

    public CNotificationAdapter(Context context) {
        super(context);
    }

    public static CNotificationAdapter create(Context context) {
        return new CNotificationAdapter(context);
    }

    public void clear() {
        getItemList().clear();
    }

    public int getItemListSize() {
        return getItemList().size();
    }

    /**
     * Creates the list on first use, so callers never see null.
     */
    private List<CNotificationListItem> getItemList() {
        if (m_pItemList == null) {
            m_pItemList = new ArrayList<>();
        }
        return m_pItemList;
    }

    /**
     * Appends rather than replaces: n maps add 2n rows, header then content for each. For example,
     * two maps give header, content, header, content at indices 0 to 3. A missing key leaves that
     * field null. The base list is set only when at least one row exists, so an empty input on an
     * empty adapter changes nothing.
     */
    public void setNotificationItemList(List<Map<String, String>> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            getItemList().add(new CNotificationListItem(itemList.get(i).get("title"), itemList.get(i).get("date")));
            getItemList().add(new CNotificationListItem(itemList.get(i).get("content")));
        }
        if (getItemList().size() > 0) {
            super.setItemList(getItemList());
        }
    }

    @NonNull
    @Override
    public CViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the header constructor uses 1000; type 1001 and any other value inflate the content
        // layout.
        if (viewType != 1000) {
            return new CNotificationContentItem(getInflate(R.layout.cell_notification_content, parent));
        } else {
            return new CNotificationTitleItem(getInflate(R.layout.cell_notification_header, parent));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CViewHolder holder, int position) {
        // The type read here must match the one used in onCreateViewHolder, or the cast below
        // fails.
        if (getItemViewType(position) != 1000) {
            ((CNotificationContentItem) holder).bind(position);
        } else {
            ((CNotificationTitleItem) holder).bind(position);
        }
    }

    public class CNotificationContentItem extends CViewHolder {
        private TextView m_pContentTextView;

        public CNotificationContentItem(View itemView) {
            super(itemView);

            m_pContentTextView = itemView.findViewById(R.id.cell_notification_content_text_view);
        }

        public void bind(int position) {
            // Reads the visible list, so the index matches the adapter position even when some
            // rows are not visible.
            m_pContentTextView.setText(getVisibleItemList().get(position).getContentText());
        }
    }

    public class CNotificationTitleItem extends CHeaderViewHolder {
        private TextView m_pTitleTextView;
        private TextView m_pDateTextView;

        public CNotificationTitleItem(View itemView) {
            // Hands the point image view to the base header holder along with the row view.
            super(itemView, (ImageView) itemView.findViewById(R.id.cell_notification_point_image_view));

            m_pTitleTextView = itemView.findViewById(R.id.cell_notification_title_text_view);
            m_pDateTextView = itemView.findViewById(R.id.cell_notification_date_text_view);
        }

        @Override
        public void bind(int position) {
            // Lets the base header holder bind its own part before the title and date text are
            // set.
            super.bind(position);

            m_pTitleTextView.setText(getVisibleItemList().get(position).getTitleText());
            // The raw date string is formatted for display by CResultDate.getEveryDate.
            m_pDateTextView.setText(CResultDate.getEveryDate(getVisibleItemList().get(position).getDateText()));
        }
    }

    public class CNotificationListItem extends CListItem {
        public String m_pTitleText;
        public String m_pContentText;
        public String m_pDateText;

        /**
         * Header row with type 1000; its content text stays null.
         */
        public CNotificationListItem(String titleText, String dateText) {
            super(1000);
            setTitleText(titleText);
            setDateText(dateText);
        }

        public CNotificationListItem(String contentText) {  // 알림내용
            // Content row with type 1001; its title and date stay null.
            super(1001);
            setContentText(contentText);
        }

        /**
         * Creates a row of any type with all three texts null.
         */
        public CNotificationListItem(int type) {
            super(type);
        }

        public String getTitleText() {
            return m_pTitleText;
        }

        public String getContentText() {
            return m_pContentText;
        }

        public String getDateText() {
            return m_pDateText;
        }

        public void setTitleText(String titleText) {
            m_pTitleText = titleText;
        }

        public void setContentText(String contentText) {
            m_pContentText = contentText;
        }

        public void setDateText(String dateText) {
            m_pDateText = dateText;
        }
    }
}
