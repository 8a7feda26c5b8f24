/*
 * Base Activity shown as a popup window, with subclasses supplying a layout id, an optional title
 * TextView and back button, an animation style and a sizing mode through overridable hooks.
 * onCreate removes the title bar, makes the background transparent, inflates the layout, sets the
 * title, wires the back button to finish, calls the subclass's create hook and then applies the
 * sizing. The chosen animation is used as the activity transition both on start and on finish.
 * Touches outside the decor view's bounds are dropped unless the subclass opts in.
 */
package com.quadelia.toolbox.Custom.Popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelia.toolbox.R;

public abstract class CBasePopup extends Activity implements View.OnClickListener
{
    public CBasePopup()
    {
    }
    public enum E_ANIMATION_TYPE
    {
        NONE,
        ALPHA,
        TOP_BOTTOM,
        BOTTOM_TOP,
        SCALE,
    }
    protected enum E_DISPLAY_TYPE
    {
        NONE,
        FULL,
        FULL_WIDTH,
        BOTTOM,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can no longer be requested
        // once content is added.
        init();

        if (0 != getResourceID())
        {
            setContentView(getResourceID());
        }

        // 네비게이션 타이틀 변경
        setNavigationTitle(getNavigationTitle());

        // 뒤로 가기 버튼
        if (null != getBackImageButton())
        {
            // The popup itself is the listener, so the press reaches onClick, which finishes the
            // activity.
            getBackImageButton().setOnClickListener(this);
        }

        create();
        // Runs after create, so for any mode other than NONE the width, height or gravity set here
        // win over values set in create.
        requestDisplayType();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // NONE falls back to the alpha transition, so every popup gets an animated entrance.
        switch (getAnimationType())
        {
            case NONE:
                showAnimationAlpha();
                break;
            case ALPHA:
                showAnimationAlpha();
                break;
            case SCALE:
                showAnimationScale();
                break;
            case TOP_BOTTOM:
                showAnimationTop();
                break;
            case BOTTOM_TOP:
                showAnimationBottom();
                break;
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // overridePendingTransition must follow super.finish directly to replace the default close
        // transition with the matching output animation.
        switch (getAnimationType())
        {
            case NONE:
                showAnimationAlpha();
                break;
            case ALPHA:
                showAnimationAlpha();
                break;
            case SCALE:
                showAnimationScale();
                break;
            case TOP_BOTTOM:
                showAnimationTop();
                break;
            case BOTTOM_TOP:
                showAnimationBottom();
                break;
        }
    }

    // 창 설정 초기화
    protected void init()
    {
        requestWindow();
    }


    protected E_ANIMATION_TYPE getAnimationType()
    {
        return E_ANIMATION_TYPE.NONE;
    }

    protected E_DISPLAY_TYPE getDisplayType()
    {
        // Unlike the dialog base, popups default to NONE and keep the window's own size.
        return E_DISPLAY_TYPE.NONE;
    }

    protected String getAppType()
    {
        // Returns the app_type string resource for subclasses.
        return getString(R.string.app_type);
    }

    // 타이틀의 이름 변경
    protected void setNavigationTitle(String p_cTitle)
    {
        // 네비게이션 타이틀이 존재하는지 검사
        if (null != getTitleTextView())
        {
            getTitleTextView().setText(p_cTitle);
        }
    }

    private void requestWindow()
    {
        // Custom Window 사용을 위해 Title 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 배경 투명
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void requestDisplayType()
    {
        switch (getDisplayType())
        {
            case NONE:
                break;
            case FULL:
                requestFullDisplay();
                break;
            case FULL_WIDTH:
                requestFullWidthDisplay();
                break;
            case BOTTOM:
                // BOTTOM here matches FULL_WIDTH_BOTTOM in the dialog base: full display width,
                // docked at the bottom.
                requestBottomDisplay();
                break;
        }
    }

    private void requestFullDisplay()
    {
        // 가용한 화면 크기
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        // 창의 크기를 화면에 맞춘다.
        getWindow().getAttributes().width = displayMetrics.widthPixels;
        getWindow().getAttributes().height = displayMetrics.heightPixels;
    }

    private void requestFullWidthDisplay()
    {
        // 가용한 화면 크기
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        // 창의 크기를 화면 너비에 맞춤
        getWindow().getAttributes().width = displayMetrics.widthPixels;
    }

    private void requestBottomDisplay()
    {
        // 가용한 화면 크기
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        // 창의 크기를 화면 너비에 맞추고, 아래쪽에 표시한다.
        getWindow().getAttributes().width = displayMetrics.widthPixels;
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void showToastMessage(String p_cMessage)
    {
        // Uses this activity as the context for the toast.
        showToastMessage(this, p_cMessage);
    }

    public void showToastMessage(Activity p_pActivity, String p_cMessage)
    {
        Toast.makeText(p_pActivity, p_cMessage, Toast.LENGTH_SHORT).show();
    }

    // 애니메이션 실행
    private void showAnimationAlpha()
    {
        // Each pair gives the enter animation of the incoming screen and the exit animation of the
        // outgoing one.
        overridePendingTransition(R.anim.popup_alpha_input, R.anim.popup_alpha_output);
    }

    private void showAnimationScale()
    {
        overridePendingTransition(R.anim.popup_scale_input, R.anim.popup_scale_output);
    }

    private void showAnimationTop()
    {
        overridePendingTransition(R.anim.popup_top_input, R.anim.popup_top_output);
    }

    private void showAnimationBottom()
    {
        overridePendingTransition(R.anim.popup_bottom_input, R.anim.popup_bottom_output);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    // 다이얼로그 밖에 터치 이벤트가 동작하지 않도록 한다.
    @Override
    public boolean dispatchTouchEvent(MotionEvent p_pEvent)
    {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);

        // Same rule as the dialog base: when the touch is outside the decor view's hit rectangle
        // and there is no opt-in, the event is reported as unhandled and never reaches super.
        if (false == dialogBounds.contains((int)p_pEvent.getX(), (int)p_pEvent.getY()) &&
                false == isDispatchTouchEvent())
        {
            return false;
        }

        return super.dispatchTouchEvent(p_pEvent);
    }

    @Override
    public void onClick(View p_pView)
    {
        // equals against null is false, so without a back button no click finishes the popup here.
        if (p_pView.equals(getBackImageButton()))
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    //region 구현 코드
    protected abstract void create();

    protected abstract int getResourceID();

    protected boolean isDispatchTouchEvent()
    {
        return false;
    }

    /**
     * Override to return the title view; with null the navigation title is never shown.
     */
    protected TextView getTitleTextView()
    {
        return null;
    }

    protected String getNavigationTitle()
    {
        return "";
    }

    /**
     * Override to return the back button; a non-null value gets this activity as its click
     * listener in onCreate.
     */
    protected ImageButton getBackImageButton()
    {
        return null;
    }
    //endregion
}
