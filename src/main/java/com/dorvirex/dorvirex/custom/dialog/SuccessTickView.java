/*
 * Draws a success check mark as two rounded bars on a canvas rotated 45 degrees: a short
 * horizontal bar and a long vertical one. Their current lengths are shortStroke and longStroke.
 * animateTick zeroes both lengths and starts a TickAnimation, and draw reads the package-visible
 * length and direction fields on every frame. Sizes are dp values converted to pixels once, at
 * construction.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.dorvirex.dorvirex.R;

public class SuccessTickView extends View {

    /**
     * Must stay declared before the dp fields. Their initializers call dpToPx, which looks up the
     * density only while this field still holds -1; declared later, it would read 0, and every
     * size would come out as 0.5.
     */
    private float density = -1.0F;
    private final float cornerRadius = dpToPx(1.2F);
    private final float strokeWidth = dpToPx(3.0F);
    private Paint strokePaint;
    float tickCenterX;
    float shortStroke;
    float longStroke;
    boolean fromLeft;

    final float shortStrokeDp = dpToPx(15.0F);
    final float longStrokeDp = dpToPx(25.0F);
    final float offsetDp = dpToPx(3.3F);
    final float endOffsetDp = (longStrokeDp + dpToPx(6.7F));

    public SuccessTickView(Context context) {
        super(context);
        init();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.success_stroke_color));

        shortStroke = shortStrokeDp;
        longStroke = longStrokeDp;
        fromLeft = false;
    }

    public float dpToPx(float dp) {
        if (density == -1.0F) {
            density = getResources().getDisplayMetrics().density;
        }
        // Adds half a pixel: with density 2, 15 dp gives 30.5 and 3 dp gives 6.5.
        return (dp * density + 0.5F);
    }

    public void animateTick() {
        // Zeroed and redrawn first, so no tick shows during the animation's 100 ms start offset.
        shortStroke = 0.0F;
        longStroke = 0.0F;
        invalidate();

        Animation tickAnim = new TickAnimation(this);
        tickAnim.setDuration(750);
        tickAnim.setStartOffset(100);
        startAnimation(tickAnim);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Rotating about the centre turns the axis-aligned bars into the slanted tick.
        canvas.rotate(45.0F, w / 2, h / 2);
        int xCenter = (int) (w / 1.2D);
        int yCenter = (int) (h / 1.4D);
        // The same x as the short bar's fixed right end in the right-anchored case.
        this.tickCenterX = ((xCenter + this.shortStrokeDp) / 2.0F + this.strokeWidth - 1.0F);
        RectF smallRect = new RectF();
        // fromLeft anchors the short bar at the left edge and grows it rightwards; otherwise its
        // right end stays fixed and it grows leftwards.
        if (fromLeft) {
            smallRect.left = 0.0F;
            smallRect.right = (smallRect.left + this.shortStroke);
            smallRect.top = ((yCenter + this.longStrokeDp) / 2.0F);
            smallRect.bottom = (smallRect.top + this.strokeWidth);
        } else {
            smallRect.right = ((xCenter + this.shortStrokeDp) / 2.0F + this.strokeWidth - 1.0F);
            smallRect.left = (smallRect.right - this.shortStroke);
            smallRect.top = ((yCenter + this.longStrokeDp) / 2.0F);
            smallRect.bottom = (smallRect.top + this.strokeWidth);
        }
        canvas.drawRoundRect(smallRect, this.cornerRadius, this.cornerRadius, this.strokePaint);
        RectF bigRect = new RectF();
        // The long bar keeps its bottom fixed and grows upward by longStroke; for example, xCenter
        // 100 at density 2 puts its left edge at (100 + 30.5) / 2 = 65.25.
        bigRect.bottom = ((yCenter + this.longStrokeDp) / 2.0F + this.strokeWidth - 1.0F);
        bigRect.left = ((xCenter + this.shortStrokeDp) / 2.0F);
        bigRect.right = (bigRect.left + this.strokeWidth);
        bigRect.top = (bigRect.bottom - this.longStroke);
        canvas.drawRoundRect(bigRect, this.cornerRadius, this.cornerRadius, this.strokePaint);
    }
}
