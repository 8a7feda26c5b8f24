/*
 * Base for Android dialogs whose subclasses supply a layout id, an animation style and a sizing
 * mode through overridable hooks. onCreate runs a fixed sequence: window setup without a title,
 * content inflation, animation style, sizing, background, and finally the subclass's createDialog
 * hook. Touches outside the decor view's hit rectangle are swallowed unless the subclass opts in
 * through isDispatchTouchEvent.
 */
package com.quadelia.toolbox.Custom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.quadelia.toolbox.R;

public abstract class CBaseDialog extends Dialog
{
    public enum E_ANIMATION_TYPE
    {
        NONE,
        // 애니메이션 스타일
        ALPHA,
        TOP_BOTTOM,
        BOTTOM_TOP,
        SCALE,
    }

    public enum E_DISPLAY_TYPE
    {
        NONE,
        FULL,
        FULL_WIDTH,
        FULL_WIDTH_BOTTOM,
    }

    public CBaseDialog(Context p_pContext)
    {
        super(p_pContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // init runs first because requestWindowFeature must come before any content is set, or the
        // window rejects the feature with a runtime exception.
        init();

        // A return of 0 means no layout is inflated here.
        if (0 != getResourceID())
        {
            setContentView(getResourceID());
        }

        // Only a null return skips this step; NONE still goes through setAnimation, which leaves
        // the theme's window animation untouched.
        if (null != getAnimationType())
        {
            setAnimation(getAnimationType());
        }

        requestDisplayType();
        // This replaces the transparent drawable installed by requestWindow, so the window shows
        // the library's dialog background.
        getWindow().setBackgroundDrawableResource(R.drawable.layout_dialog_bg);

        // Runs last, so subclasses can find views in the already inflated layout.
        createDialog();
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
        return E_DISPLAY_TYPE.FULL;
    }

    // 설정된 타입으로 창 애니메이션 지정
    private void setAnimation(E_ANIMATION_TYPE p_eAnimationType)
    {
        // Each case writes a style resource into the window's layout params.
        switch (p_eAnimationType)
        {
            case NONE:
                break;
            case ALPHA:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_alpha;
                break;
            case SCALE:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_scale;
                break;
            case TOP_BOTTOM:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_top_bottom;
                break;
            case BOTTOM_TOP:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_bottom_top;
                break;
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
        // NONE leaves the window at the size its theme and layout give it.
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
            case FULL_WIDTH_BOTTOM:
                requestBottomDisplay();
                break;
        }
    }

    private void requestFullDisplay()
    {
        // 가용한 화면 크기
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // 창의 크기를 화면에 맞춘다.
        getWindow().getAttributes().width = displayMetrics.widthPixels;
        // Example: on a display reporting 1080 by 2340 pixels, the window becomes 1080 wide and
        // 2340 tall.
        getWindow().getAttributes().height = displayMetrics.heightPixels;
    }

    private void requestFullWidthDisplay()
    {
        // 가용한 화면 크기
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        getWindow().getAttributes().width = displayMetrics.widthPixels;
    }

    private void requestBottomDisplay()
    {
        // 가용한 화면 크기
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // 창의 크기를 화면 너비에 맞추고, 아래쪽에 표시한다.
        getWindow().getAttributes().width = displayMetrics.widthPixels;
        // Together with the full width, this docks the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void showToastMessage(String p_cMessage)
    {
        Toast.makeText(getContext(), p_cMessage, Toast.LENGTH_SHORT).show();
    }

    // 다이얼로그 밖에 터치 이벤트가 동작하지 않도록 한다.
    @Override
    public boolean dispatchTouchEvent(MotionEvent p_pEvent)
    {
        Rect dialogBounds = new Rect();
        // The hit rectangle is the decor view's bounds in its parent's coordinates, and it is
        // compared below with the event's coordinates.
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (false == dialogBounds.contains((int)p_pEvent.getX(), (int)p_pEvent.getY()) &&
                false == isDispatchTouchEvent())
        {
            // Returning false reports the event as unhandled without calling super, so neither the
            // dialog's views nor its onTouchEvent receive it.
            return false;
        }

        return super.dispatchTouchEvent(p_pEvent);
    }


    //region 구현 코드
    protected abstract void createDialog();

    protected abstract int getResourceID();

    /**
     * Override to return true to let touches outside the bounds reach the dialog as usual.
     */
    protected boolean isDispatchTouchEvent()
    {
        return false;
    }
    //endregion
}
