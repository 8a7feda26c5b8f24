package com.quadelia.core.Activity.Room;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;
import com.quadelia.core.Service.Firebase.Push;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A new member of the chat tests on a device (host) of its own, taking the steps they share on the screens. */
public final class Chats {
    public final AppHost host;
    public final String token = "tok-" + UUID.randomUUID();
    public final String nick;
    public CMainActivity main;

    /** The device's push service gives the app its token, then the sign-in screen's quick sign-up (logo tapped six times). */
    public Chats(AppHost host) {
        this.host = host;
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        Push.newToken(token);
        for (int i = 0; i < 6; i++) host.tap(signIn.findViewById(R.id.sign_in_auto_login_image_view));
        host.tap(signIn.findViewById(R.id.sign_in_sign_up_button));
        main = host.waitForActivity(CMainActivity.class);
        nick = CMemberFileStory.getInstance().getNickName();
    }

    /** Drawer → the daily check: 50 points. */
    public void attend() {
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_03_button));
        host.waitFor(() -> CMemberFileStory.getInstance().getPoint() == 50);
    }

    /** Tab 2 → the member's row → the profile's chat button. */
    public void chatWith(Chats other) {
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.fragment_member_list_view);
        host.waitFor(() -> row(list, other.nick) >= 0);
        host.pick(list, row(list, other.nick));
        host.tap(host.waitForActivity(CUserInfoActivity.class).findViewById(R.id.activity_user_info_chat_button));
    }

    /** attend and chatWith, then the buy dialog's confirm: the new room. */
    public CRoomActivity buyRoomWith(Chats other) {
        attend();
        chatWith(other);
        host.tap(host.dialog().findViewById(R.id.dialog_buy_confirm_button));
        return host.waitForActivity(CRoomActivity.class);
    }

    public static int row(RecyclerView list, String nick) {
        CBaseAdapter<?> rows = (CBaseAdapter<?>) list.getAdapter();
        for (int i = 0; i < rows.size(); i++) if (nick.equals(((JsonObject) rows.getItem(i)).get("nick_name").getAsString())) return i;
        return -1;
    }

    public void send(CRoomActivity room, String text) {
        ((EditText) room.findViewById(R.id.view_comment_edit_content_edit_text)).setText(text);
        host.tap(room.findViewById(R.id.view_comment_edit_sender_button));
        host.waitFor(() -> host.top() == room);
    }

    /** Back to the main screen, then drawer → log out → confirm: the sign-in screen. */
    public void logout() {
        while (host.top() != main) {
            host.top().finish();
            host.run(100);
        }
        CMemberFragmentTest.logout(host, main);
    }

    /** Signs in again on this device: the push token, then id and password. */
    public void signIn() {
        Push.newToken(token);
        main = host.signIn(host.deviceId, "123123");
    }

    /** The message rows a room lists (date and exit rows left out). */
    public static List<JsonObject> messages(CRoomActivity room) {
        List<JsonObject> out = new ArrayList<>();
        CBaseAdapter<?> rows = (CBaseAdapter<?>) ((RecyclerView) room.findViewById(R.id.activity_room_list_view)).getAdapter();
        for (int i = 0; i < rows.size(); i++) if (((JsonObject) rows.getItem(i)).has("content")) out.add((JsonObject) rows.getItem(i));
        return out;
    }
}
