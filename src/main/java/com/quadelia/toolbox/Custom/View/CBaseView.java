/*
 * Base FrameLayout that inflates a layout chosen by the subclass into itself when constructed,
 * then runs the subclass's create() hook. A resource ID of 0 skips inflation, and views built from
 * XML also become clickable.
 */
package com.quadelia.toolbox.Custom.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 커스텀 Layout 생성시 사용되는 CBaseView
 */
public abstract class CBaseView extends FrameLayout {

    public CBaseView(Context context) {
        super(context);
        init();
    }

    public CBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the constructors, so getResourceID() and create() execute before any subclass
     * field initializers; overrides must not depend on subclass fields.
     */
    private void init() {
        if (getResourceID() != 0) {
            removeAllViews();
            LayoutInflater pInflater = LayoutInflater.from(getContext());
            addView(pInflater.inflate(getResourceID(), null));
        }
        create();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
    }

    /**
     * Layout에서 사용할 여러 변수 초기화 메소드
     */
    protected abstract void create();


    /**
     * Layout 파일의 ResourceID
     * @return
     */
    protected abstract int getResourceID();
}
