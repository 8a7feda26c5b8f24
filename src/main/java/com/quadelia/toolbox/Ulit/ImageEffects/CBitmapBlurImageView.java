/*
 * Image view with a private blur routine that returns a blurred copy of a bitmap and leaves the
 * input unchanged. On API 17 and later it runs the RenderScript Gaussian blur intrinsic. On older
 * versions it runs a two-pass stack blur in Java. The first pass goes along each row into separate
 * red, green and blue arrays, and the second goes down each column back into the pixel array. Both
 * passes keep running weighted sums and a ring buffer of 2r+1 samples, so each output pixel costs
 * the same work whatever the radius.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class CBitmapBlurImageView extends ImageView {
    /********************************************************/
    //** common
    /********************************************************/
    public CBitmapBlurImageView(Context context) {
        super(context);
    }

    public CBitmapBlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBitmapBlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 이미지 블러 기능
     */
    private Bitmap getFastBlur(Bitmap pBitmap, int pRadius) {
        // A mutable copy in the same config receives the result; in the RenderScript branch it is
        // written only by copyTo, while pBitmap remains the input.
        Bitmap LvBitmap = pBitmap.copy(pBitmap.getConfig(), true);

        // ScriptIntrinsicBlur exists from API 17, which is what SDK_INT > 16 selects.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            RenderScript LvRenderScript = RenderScript.create(this.getContext());

            Allocation LvInAllocation = Allocation.createFromBitmap(LvRenderScript, pBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation has the same type as the input, and so the same size and
            // element, which lets copyTo fill the copy.
            Allocation LvOutAllocation = Allocation.createTyped(LvRenderScript, LvInAllocation.getType());

            //Intrinsic Gausian blur filter
            ScriptIntrinsicBlur LvBlur = ScriptIntrinsicBlur.create(LvRenderScript, Element.U8_4(LvRenderScript));
            LvBlur.setRadius(pRadius);   // min radius is 1, android source code  : 1~25
            LvBlur.setInput(LvInAllocation);
            LvBlur.forEach(LvOutAllocation);
            LvOutAllocation.copyTo(LvBitmap);

            return LvBitmap;
        } else {
            // The Java path returns null for a radius below 1 instead of a bitmap.
            if (pRadius < 1) {
                return (null);
            }

            int LvWidth = LvBitmap.getWidth();
            int LvHeight = LvBitmap.getHeight();
            int LvPixelSize = LvWidth * LvHeight;

            int[] LvPixArray = new int[LvPixelSize];
            Log.e("pix", LvWidth + " " + LvHeight + " " + LvPixArray.length);

            LvBitmap.getPixels(LvPixArray, 0, LvWidth, 0, 0, LvWidth, LvHeight);

            int LvWidthIndex = LvWidth - 1;
            int LvHeightIndex = LvHeight - 1;
            // Window width in samples: r=2 gives 5 samples, from x-2 to x+2.
            int LvDivider = pRadius + pRadius + 1;

            int[] LvRedArray = new int[LvPixelSize];
            int[] LvGreenArray = new int[LvPixelSize];
            int[] LvBlueArray = new int[LvPixelSize];
            int a;

            int[] LvVMinArray = new int[Math.max(LvWidth, LvHeight)];

            // The triangle weights r+1-|i| sum to (r+1)^2. For r=2 they are 1,2,3,2,1, summing to
            // 9, and (5+1)>>1 squared is also 9.
            int LvDivSum = (LvDivider + 1) >> 1;
            LvDivSum *= LvDivSum;
            // A lookup table that divides any weighted sum by that total: for r=2, its 256*9
            // entries cover the largest possible sum, 255*9=2295, so indexing stays in range.
            int[] LvDivTable = new int[256 * LvDivSum];
            for (a = 0; a < LvDivTable.length; a++) {
                LvDivTable[a] = (a / LvDivSum);
            }

            int Lvp;

            int LvRedInSum, LvGreenInSum, LvBlueInSum;
            int LvRedOutSum, LvGreenOutSum, LvBlueOutSum;
            int LvRedSum, LvGreenSum, LvBlueSum;

            int LvStackPointer;
            int LvStackStart;

            int LvRadiusPlus1 = pRadius + 1;
            int LvYi = 0;
            int LvYw = 0;

            // Ring buffer holding the red, green and blue of the 2r+1 samples now in the window;
            // the stack pointer marks the centre sample.
            int[][] LvStack = new int[LvDivider][3];
            int LvStackIn;
            int[] LvSir;

            for (int y = 0; y < LvHeight; y++) {
                LvRedInSum = LvGreenInSum = LvBlueInSum = 0;

                LvRedSum = LvGreenSum = LvBlueSum = 0;
                LvRedOutSum = LvGreenOutSum = LvBlueOutSum = 0;

                // Fills the window for x=0: offsets left of the row start reuse pixel 0 and
                // offsets past the end reuse the last pixel, so the edges are extended.
                for (int i = -pRadius; i <= pRadius; i++) {
                    Lvp = LvPixArray[LvYi + Math.min(LvWidthIndex, Math.max(i, 0))];
                    LvSir = LvStack[i + pRadius];
                    LvSir[0] = (Lvp & 0xff0000) >> 16;
                    LvSir[1] = (Lvp & 0x00ff00) >> 8;
                    LvSir[2] = Lvp & 0x0000ff;
                    LvStackIn = LvRadiusPlus1 - Math.abs(i);
                    LvRedSum += LvSir[0] * LvStackIn;
                    LvGreenSum += LvSir[1] * LvStackIn;
                    LvBlueSum += LvSir[2] * LvStackIn;
                    // Samples right of centre form the incoming half (the in sums); the centre and
                    // the samples left of it form the outgoing half (the out sums). These halves
                    // set how the weights shift as the window slides.
                    if (i > 0) {
                        LvRedInSum += LvSir[0];
                        LvGreenInSum += LvSir[1];
                        LvBlueInSum += LvSir[2];
                    } else {
                        LvRedOutSum += LvSir[0];
                        LvGreenOutSum += LvSir[1];
                        LvBlueOutSum += LvSir[2];
                    }
                }
                LvStackPointer = pRadius;

                for (int x = 0; x < LvWidth; x++) {

                    // The weighted sum for the current x, divided through the table, is the
                    // blurred channel value.
                    LvRedArray[LvYi] = LvDivTable[LvRedSum];
                    LvGreenArray[LvYi] = LvDivTable[LvGreenSum];
                    LvBlueArray[LvYi] = LvDivTable[LvBlueSum];

                    // Sliding right by one lowers the weight of every sample in the outgoing half
                    // by one, and subtracting the out sums does that in one step.
                    LvRedSum -= LvRedOutSum;
                    LvGreenSum -= LvGreenOutSum;
                    LvBlueSum -= LvBlueOutSum;

                    // Slot of the leftmost sample, which is about to leave the window; adding
                    // LvDivider keeps the index non-negative before the modulo.
                    LvStackStart = LvStackPointer - pRadius + LvDivider;
                    LvSir = LvStack[LvStackStart % LvDivider];

                    LvRedOutSum -= LvSir[0];
                    LvGreenOutSum -= LvSir[1];
                    LvBlueOutSum -= LvSir[2];

                    // Right-edge indices are computed on the first row only and reused for all
                    // later rows; they clamp at the last column.
                    if (y == 0) {
                        LvVMinArray[x] = Math.min(x + pRadius + 1, LvWidthIndex);
                    }
                    // The new rightmost sample overwrites the slot just freed, so the ring buffer
                    // keeps a constant size.
                    Lvp = LvPixArray[LvYw + LvVMinArray[x]];

                    LvSir[0] = (Lvp & 0xff0000) >> 16;
                    LvSir[1] = (Lvp & 0x00ff00) >> 8;
                    LvSir[2] = Lvp & 0x0000ff;

                    LvRedInSum += LvSir[0];
                    LvGreenInSum += LvSir[1];
                    LvBlueInSum += LvSir[2];

                    // Adding the in sums raises the weight of each incoming sample by one, which
                    // completes the shift of the triangle.
                    LvRedSum += LvRedInSum;
                    LvGreenSum += LvGreenInSum;
                    LvBlueSum += LvBlueInSum;

                    // After the pointer advances, the new centre sample moves from the incoming
                    // half to the outgoing half.
                    LvStackPointer = (LvStackPointer + 1) % LvDivider;
                    LvSir = LvStack[LvStackPointer % LvDivider];

                    LvRedOutSum += LvSir[0];
                    LvGreenOutSum += LvSir[1];
                    LvBlueOutSum += LvSir[2];

                    LvRedInSum -= LvSir[0];
                    LvGreenInSum -= LvSir[1];
                    LvBlueInSum -= LvSir[2];

                    LvYi++;
                }
                LvYw += LvWidth;
            }

            // Second pass: the same sliding window, now run down each column over the row-blurred
            // channel arrays.
            for (int x = 0; x < LvWidth; x++) {

                LvRedInSum = LvGreenInSum = LvBlueInSum = 0;

                LvRedSum = LvGreenSum = LvBlueSum = 0;
                LvRedOutSum = LvGreenOutSum = LvBlueOutSum = 0;

                // Starts r rows above the top; Math.max below clamps those rows to row 0.
                LvYi = -pRadius * LvWidth;

                for (int i = -pRadius; i <= pRadius; i++) {

                    LvYw = Math.max(0, LvYi) + x;
                    LvSir = LvStack[i + pRadius];

                    LvSir[0] = LvRedArray[LvYw];
                    LvSir[1] = LvGreenArray[LvYw];
                    LvSir[2] = LvBlueArray[LvYw];

                    LvStackIn = LvRadiusPlus1 - Math.abs(i);

                    LvRedSum += LvRedArray[LvYw] * LvStackIn;
                    LvGreenSum += LvGreenArray[LvYw] * LvStackIn;
                    LvBlueSum += LvBlueArray[LvYw] * LvStackIn;

                    if (i > 0) {
                        LvRedInSum += LvSir[0];
                        LvGreenInSum += LvSir[1];
                        LvBlueInSum += LvSir[2];
                    } else {
                        LvRedOutSum += LvSir[0];
                        LvGreenOutSum += LvSir[1];
                        LvBlueOutSum += LvSir[2];
                    }

                    // Stops advancing at the last row, so a window deeper than the image repeats
                    // the bottom row.
                    if (i < LvHeightIndex) {
                        LvYi += LvWidth;
                    }

                }
                LvYi = x;
                LvStackPointer = pRadius;

                for (int y = 0; y < LvHeight; y++) {
                    // Preserve alpha channel and clear RGB
                    LvPixArray[LvYi] = (LvPixArray[LvYi] & 0xff000000) | (LvDivTable[LvRedSum] << 16) | (LvDivTable[LvGreenSum] << 8) | LvDivTable[LvBlueSum];

                    LvRedSum -= LvRedOutSum;
                    LvGreenSum -= LvGreenOutSum;
                    LvBlueSum -= LvBlueOutSum;

                    LvStackStart = LvStackPointer - pRadius + LvDivider;
                    LvSir = LvStack[LvStackStart % LvDivider];

                    LvRedOutSum -= LvSir[0];
                    LvGreenOutSum -= LvSir[1];
                    LvBlueOutSum -= LvSir[2];

                    if (x == 0) {
                        // LvVMinArray held column indices after the first pass; on the first
                        // column it is overwritten with row offsets. For example, an image 3 wide
                        // and 5 tall with r=2 and y=3 gives min(6,4)*3=12.
                        LvVMinArray[y] = Math.min(y + pRadius + 1, LvHeightIndex) * LvWidth;
                    }
                    Lvp = x + LvVMinArray[y];

                    LvSir[0] = LvRedArray[Lvp];
                    LvSir[1] = LvGreenArray[Lvp];
                    LvSir[2] = LvBlueArray[Lvp];

                    LvRedInSum += LvSir[0];
                    LvGreenInSum += LvSir[1];
                    LvBlueInSum += LvSir[2];

                    LvRedSum += LvRedInSum;
                    LvGreenSum += LvGreenInSum;
                    LvBlueSum += LvBlueInSum;

                    LvStackPointer = (LvStackPointer + 1) % LvDivider;
                    LvSir = LvStack[LvStackPointer];

                    LvRedOutSum += LvSir[0];
                    LvGreenOutSum += LvSir[1];
                    LvBlueOutSum += LvSir[2];

                    LvRedInSum -= LvSir[0];
                    LvGreenInSum -= LvSir[1];
                    LvBlueInSum -= LvSir[2];

                    LvYi += LvWidth;
                }
            }
            Log.e("pix", LvWidth + " " + LvHeight + " " + LvPixArray.length);

            LvBitmap.setPixels(LvPixArray, 0, LvWidth, 0, 0, LvWidth, LvHeight);
            return (LvBitmap);
        }
    }
}
