/*
 * Holds the chat-room exit notice row. It shows a fixed Korean sentence saying that the named
 * person has left the chat room. The name is supplied by CRoomAdapter from its room data.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CRoomExitItem extends CBaseViewHolder {
    private static final int RESOURCE_ID = R.layout.cell_message_exit;

    private TextView m_pMessageTextView;

    public CRoomExitItem(Context context, int resourceId) {
        super(context, resourceId);
    }

    public static CRoomExitItem create(Context context) {
        return new CRoomExitItem(context, RESOURCE_ID);
    }

    @Override
    protected void create() {

    }

    private TextView getMessageTextView() {
        if (m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.cell_message_exit_text_view);
        }
        return m_pMessageTextView;
    }

    public void setNickNameText(String nickName) {
        // The nickname is wrapped in single quotes inside the sentence.
        getMessageTextView().setText(String.format("'%s'님이 채팅방에서 나갔습니다.", nickName));
    }
}
