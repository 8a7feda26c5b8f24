package com.quadelia.core.View.UserEdit;

/**
 * Receives taps from CUserEditView. It is called only while set as its delegate, and on the main
 * thread as a click callback.
 */
public interface IUserEditViewDelegate {

    /**
     * 친구 아이콘이 터치되었을때 발생하는 이벤트
     */
    void didTouchFriendEvent ();

    /**
     * 채팅 아이콘이 터치되었을때 발생하는 이벤트
     */
    void didTouchChatEvent ();
}
