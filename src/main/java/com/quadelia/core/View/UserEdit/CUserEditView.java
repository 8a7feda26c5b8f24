/*
 * Shows a user edit panel whose layout id comes from getResourceID and routes its button taps.
 * create registers this view as the click listener for each id in BUTTON_ID_LIST, and onClick
 * passes friend and chat taps on to the delegate the owner supplied through setDelegate. The
 * nested comment edit view and the friend text view are looked up on first use and then cached.
 * The comment edit view's delegate and its clear call are passed straight through to it.
 */
package com.quadelia.core.View.UserEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.core.View.CommentEdit.CCommentEditView;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.toolbox.Custom.View.CBaseView;

public class CUserEditView extends CBaseView
        implements View.OnClickListener {

    /**
     * Every id here gets this view as its click listener in createButton, so a new button needs
     * both an entry here and a branch in onClick.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.view_user_edit_comment_button,
            R.id.view_user_edit_friend_button,
            R.id.view_user_edit_chat_button,
    };

    /**
     * Both fields stay null until their getter first runs, and after that they hold the found
     * views.
     */
    private TextView                m_pFriendTextView;
    private CCommentEditView        m_pCommentEditView;

    /**
     * May be null. onClick checks it before each call, so taps that come before setDelegate are
     * dropped.
     */
    private IUserEditViewDelegate   m_pDelegate;

    /**
     * CUserEditView 생성자
     * @param pContext 객체에 의존적인 context
     * @param pAttrs 속성
     */
    public CUserEditView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    @Override
    protected void create() {
        createButton();
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_user_edit;
    }

    /**
     * 버튼들에 클릭 리스너를 지정한다.
     */
    private void createButton () {

        for (int nButtonID : BUTTON_ID_LIST) {
            // Each id must exist in the inflated layout, otherwise findViewById returns null and
            // setOnClickListener throws.
            findViewById(nButtonID).setOnClickListener(this);
        }
    }

    /**
     * 코멘트 편집 뷰를 획득한다.
     * @return CCommentEditView 코멘트 편집 뷰
     */
    private CCommentEditView getCommentEditView () {

        if ( m_pCommentEditView == null ) {
            m_pCommentEditView = findViewById(R.id.view_user_edit_comment_edit_view);
        }
        return m_pCommentEditView;
    }

    /**
     * 친구 텍스트 뷰를 획득한다.
     * @return TextView 친구 텍스트 뷰
     */
    private TextView getFriendTextView () {

        if ( m_pFriendTextView == null ) {
            m_pFriendTextView = findViewById(R.id.view_user_edit_friend_edit_text_view);
        }
        return m_pFriendTextView;
    }

    /**
     * 프레젠테이터를 획득한다.
     * @return 프레젠테이터
     */
    private IUserEditViewDelegate getDelegate () {
        return m_pDelegate;
    }

    /**
     * 프레젠테이터를 지정한다.
     * @param pDelegate 프레젠테이터
     */
    public void setDelegate (IUserEditViewDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * 코멘트 편집 뷰의 프레젠테이터를 지정한다.
     * @param pDelegate 코멘트 편집 뷰의 프레젠테이터
     */
    public void setCommentEditViewDelegate (ICommentEditViewDelegate pDelegate) {
        // The comment edit view reports its own events to this separate delegate, not to
        // m_pDelegate.
        getCommentEditView().setDelegate(pDelegate);
    }

    /**
     * 편집 UI를 초기화한다.
     */
    public void clear () {
        getCommentEditView().clear();
    }

    /**
     * Dispatches by the tapped view's id. The friend and chat ids each call one delegate method,
     * and only when a delegate is set.
     */
    @Override
    public void onClick(View pView) {

        if ( pView.getId() == R.id.view_user_edit_comment_button ) {
        }
        else if ( pView.getId() == R.id.view_user_edit_friend_button ) {
            if ( getDelegate() != null ) {
                getDelegate().didTouchFriendEvent();
            }
        }
        else if ( pView.getId() == R.id.view_user_edit_chat_button ) {
            if ( getDelegate() != null ) {
                getDelegate().didTouchChatEvent();
            }
        }
    }
}
