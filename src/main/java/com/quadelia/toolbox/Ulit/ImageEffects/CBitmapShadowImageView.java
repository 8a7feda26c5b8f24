/*
 * Image view that draws a filled rectangle with a drop shadow beneath its image. onMeasure grows
 * the measured size by 5 pixels in each direction. onDraw insets the rectangle by the same 5
 * pixels at the right and bottom, then lets ImageView draw the image on top.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CBitmapShadowImageView extends ImageView {
    /********************************************************/
    //** variable
    /********************************************************/
    private Paint mPaint;
    private Rect mRect;

    /********************************************************/
    //** common
    /********************************************************/
    public CBitmapShadowImageView(Context context) {
        super(context);
        init();
    }

    public CBitmapShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRect = new Rect();
        // A Paint's default colour is black and its default style is fill, so the rectangle is
        // solid black; init sets only anti-aliasing and the shadow layer.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Shadow with blur radius 2, no horizontal offset, 10 pixels down, in black.
        mPaint.setShadowLayer(2, 0, 10, Color.BLACK);
    }

    /********************************************************/
    //** override
    /********************************************************/
    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth() - 5, getHeight() - 5);
        // Drawn before super.onDraw so that the image is painted over the rectangle.
        canvas.drawRect(mRect, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the larger of the measured size and the suggested minimum, then adds the 5 pixels
        // that the rectangle inset leaves free.
        int w = (getSuggestedMinimumWidth() < getMeasuredWidth()) ? getMeasuredWidth() : getSuggestedMinimumWidth();
        int h = (getSuggestedMinimumHeight() < getMeasuredHeight()) ? getMeasuredHeight() : getSuggestedMinimumHeight();
        setMeasuredDimension(w + 5, h + 5);
    }
}
