/*
 * Draws one vertical route segment through the horizontal centre of the view. The segment is
 * either a solid line or a dashed line whose dashes and gaps both equal the configured line width.
 * setUpLine chooses the style and colour and requests a redraw. onSizeChanged rebuilds the path
 * used by the dashed case whenever the size changes.
 */
package ru.yandex.rasp.ui.thread.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.yandex.rasp.R;

public class DottedRouteView extends View {

    private int activeColor;
    private int inactiveColor;
    private Paint solidPaint;
    private Paint dottedPaint;
    private int lineWidth;
    private Path routePath;
    private boolean isDotted;

    public DottedRouteView(Context context) {
        this(context, null);
    }

    public DottedRouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        activeColor = ContextCompat.getColor(context, R.color.app_color_accent);
        inactiveColor = ContextCompat.getColor(context, R.color.gray);
        lineWidth = getResources().getDimensionPixelSize(R.dimen.station_icon_line_width);
        dottedPaint = new Paint();
        dottedPaint.setDither(true);
        dottedPaint.setStyle(Paint.Style.STROKE);
        // Intervals {w, w} give dashes and gaps of equal length w. A phase of w starts the pattern
        // at the gap, so with w = 4 px the line begins with 4 px empty, then 4 px drawn.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineWidth}, lineWidth));
        dottedPaint.setStrokeWidth(lineWidth);
        solidPaint = new Paint();
        // No style is set here, but Canvas.drawLine always strokes, so this width still applies.
        solidPaint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both branches draw the same centre line from top to bottom. Only the dashed branch uses
        // the precomputed path.
        if (isDotted) {
            canvas.drawPath(routePath, dottedPaint);
        } else {
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), solidPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The desired size in both directions is the line width. Under an UNSPECIFIED spec the
        // view measures lineWidth square, under AT_MOST it is clamped to the limit, and under
        // EXACTLY it takes the parent's size.
        int w = resolveSizeAndState(lineWidth, widthMeasureSpec, 0);
        int h = resolveSizeAndState(lineWidth, heightMeasureSpec, 0);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt on each size change so that it spans the current height at the
        // current horizontal centre.
        routePath = new Path();
        routePath.moveTo(w / 2, 0);
        routePath.lineTo(w / 2, h);
    }

    public void setUpLine(boolean isDotted, boolean isActive) {
        this.isDotted = isDotted;
        // Both paints get the same colour, so a later switch between dotted and solid keeps the
        // colour chosen here.
        int color = isActive ? activeColor : inactiveColor;
        solidPaint.setColor(color);
        dottedPaint.setColor(color);
        invalidate();
    }
}
