/*
 * A timeline connector view. onDraw paints a vertical line through the horizontal center, then a
 * dot at the center on top of it. The direction sets how far the line spans, and both setters
 * trigger a redraw immediately.
 */
package com.rendadex.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 时间轴竖线：中间一个圆点（firstColor），竖线（lineColor）向下、向上或贯穿整个高度
 */
public class DividerView extends View {
    public static final int LINE_DIRECTION_DOWN = 0;
    public static final int LINE_DIRECTION_UP = 1;
    public static final int LINE_DIRECTION_FULL = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineDrawDirection = LINE_DIRECTION_FULL;
    /**
     * Both colors default to 0, which is fully transparent, so nothing is visible until
     * setLineColor is called.
     */
    private int lineColor, firstColor;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineDrawDirection(int direction) {
        lineDrawDirection = direction;
        invalidate();
    }

    public void setLineColor(int color, int firstColor) {
        this.lineColor = color;
        this.firstColor = firstColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        // The stroke is one dp wide because it equals the display density in pixels.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(lineColor);
        // DOWN draws from the center to the bottom, UP from the top to the center, and any other
        // value spans the full height. For example, a height of 100 with UP gives a line from 0 to
        // 50.
        float top = lineDrawDirection == LINE_DIRECTION_DOWN ? y : 0;
        float bottom = lineDrawDirection == LINE_DIRECTION_UP ? y : getHeight();
        canvas.drawLine(x, top, x, bottom, paint);
        paint.setColor(firstColor);
        // The radius is half the width, so the dot spans the view's full width.
        canvas.drawCircle(x, y, x, paint);
    }
}
