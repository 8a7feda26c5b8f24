/*
 * Checks that the inquiry list adapter shows a reply only for inquiries that have one. One helper
 * builds inquiry JSON that differs only in its reply fields. Another helper inflates and binds a
 * single row through the adapter and collects the texts shown in its views, so no RecyclerView
 * layout pass is needed.
 */
package com.quadelia.core.Apapter.Inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixriro.sseomtagi.google.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CInquiryAdapterTest {

    /**
     * Builds one inquiry row in which every field but the reply is fixed. An empty reply also
     * leaves reply_date empty, and that pair is what makes the inquiry a waiting one.
     */
    static JsonObject inquiry(String reply) {
        JsonObject o = new JsonObject();
        o.addProperty("category", "사용법");
        o.addProperty("title", "쪽지가 안 보여요");
        o.addProperty("message", "대화방이 비어 있습니다.");
        o.addProperty("inquiry_upload_o", "");
        o.addProperty("date", "2024-03-02 10:00:00");
        o.addProperty("reply_message", reply);
        o.addProperty("reply_date", reply.isEmpty() ? "" : "2024-03-03 11:00:00");
        return o;
    }

    static List<String> row(CInquiryAdapter adapter, FrameLayout parent, int position) {
        // The holder is created with the view type of this position, so the adapter can use a
        // different layout for answered rows if it has one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return AppHost.texts(holder.itemView);
    }

    @Test
    public void anAnsweredInquiryShowsItsReplyAndAWaitingOneDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CInquiryAdapter adapter = CInquiryAdapter.create(activity);
        FrameLayout parent = new FrameLayout(activity);
        adapter.addItem(inquiry(""));
        adapter.addItem(inquiry("앱을 다시 시작해 보세요."));

        // Position 0 is the waiting inquiry and position 1 is the answered one, in the order they
        // were added.
        List<String> waiting = row(adapter, parent, 0), answered = row(adapter, parent, 1);
        assertTrue(waiting.containsAll(List.of("Q [사용법]", "쪽지가 안 보여요", "대화방이 비어 있습니다.")));
        assertFalse(waiting.contains("앱을 다시 시작해 보세요."));
        assertTrue(answered.containsAll(List.of("Q [사용법]", "쪽지가 안 보여요", "앱을 다시 시작해 보세요.")));
        // The answered row carries exactly two more texts than the waiting row, so a reply view
        // that is missing or duplicated changes this count.
        assertEquals(waiting.size() + 2, answered.size());
    }
}
