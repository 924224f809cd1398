/*
 * Draws a translucent black outline (alpha 100 of 255) as a 6-pixel stroke around a content area,
 * covering contentWidth + 12 by contentHeight + 12 pixels.
 */
package com.garlevel.androidmangguosdk.av;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A shadow frame of 6 pixels around an ad that is not full screen.
 */
final class ShadowView extends View {
    private static final int SHADOW = 6;
    private final Paint paint = new Paint();
    private final int contentWidth;
    private final int contentHeight;

    ShadowView(Context context, int contentWidth, int contentHeight) {
        super(context);
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        paint.setColor(Color.argb(100, 0, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SHADOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the rectangle is inset by half the stroke. With
        // SHADOW 6 the edges sit at 3 and at content + 9, and the stroke fills 0 to 6 and content
        // + 6 to content + 12.
        float half = SHADOW / 2f;
        canvas.drawRect(half, half, contentWidth + 2 * SHADOW - half, contentHeight + 2 * SHADOW - half, paint);
    }
}
