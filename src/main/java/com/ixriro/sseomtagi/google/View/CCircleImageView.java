/*
 * Circle image view that measures itself as a square whose side follows the width. Each
 * constructor simply forwards to the library's CircleImageView, and onMeasure passes the width
 * spec for both dimensions.
 */
package com.ixriro.sseomtagi.google.View;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class CCircleImageView extends CircleImageView {
    public CCircleImageView(Context context) {
        super(context);
    }

    public CCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 높이를 너비와 같게 측정 (정사각형)
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
