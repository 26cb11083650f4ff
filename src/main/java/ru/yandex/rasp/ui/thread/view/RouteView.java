/*
 * Draws a station marker on a vertical route: a line above the icon, a line below it and the
 * station icon between them, or a single full-height line when no icon is set. setUpIcon chooses
 * which segments show, their colours and the icon, then redraws. The icon is centred horizontally,
 * and vertically either in this view or, when a layout attribute names an anchor view, on that
 * anchor's padded content area. The anchor is looked up from the root view on each measure pass.
 */
package ru.yandex.rasp.ui.thread.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.yandex.rasp.R;

public class RouteView extends View {

    private Paint dottedPaint;
    private Paint solidPaint;
    /**
     * The icon drawn in onDraw. When it is null, onDraw draws a plain line instead.
     */
    private Drawable currentDrawable;
    private Drawable enabledDrawable;
    private Drawable disabledDrawable;
    private View anchorView;
    private int anchorViewId;
    private int activeColor;
    private int inactiveColor;
    private boolean hideTopLine;
    private boolean hideBottomLine;

    public RouteView(Context context) {
        this(context, null);
    }

    public RouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpResources(context, attrs);
    }

    private void setUpResources(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RouteView, 0, 0);
        // Index 0 of the RouteView styleable is read as the anchor view id. The default -1 means
        // none, and onMeasure only searches for ids above 0.
        anchorViewId = styledAttributes.getResourceId(0, -1);
        styledAttributes.recycle();

        enabledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_route_station_enabled);
        disabledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_route_station_disabled);
        activeColor = ContextCompat.getColor(context, R.color.route_line_color);
        inactiveColor = ContextCompat.getColor(context, R.color.gray);
        solidPaint = new Paint();
        solidPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.station_icon_line_width));
        dottedPaint = new Paint();
        dottedPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.station_icon_line_width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentDrawable != null) {
            // Both lines reach 4 px into the icon's box. The icon is drawn after them, so the
            // overlap is covered and no gap shows between line and icon.
            final int iconPadding = 4;
            int iconWidth = currentDrawable.getIntrinsicWidth();
            int iconHeight = currentDrawable.getIntrinsicHeight();
            int top;
            if (anchorView != null) {
                // Centres the icon on the anchor's content area, shifted by the anchor's top. For
                // example, anchor height 100, paddings 10 and 20, top 50 and icon height 24 give
                // 70 / 2 - 12 + 10 + 50 = 83.
                top = (anchorView.getHeight() - anchorView.getPaddingTop() - anchorView.getPaddingBottom()) / 2 - iconHeight / 2
                        + anchorView.getPaddingTop() + anchorView.getTop();
            } else {
                top = getHeight() / 2 - iconHeight / 2;
            }
            int left = getWidth() / 2 - iconWidth / 2;
            int right = left + iconWidth;
            int bottom = top + iconHeight;

            if (!hideTopLine) {
                // The segment above the icon uses solidPaint and the one below uses dottedPaint,
                // so each half gets the colour setUpIcon assigned to it.
                canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, top + iconPadding, solidPaint);
            }
            if (!hideBottomLine) {
                canvas.drawLine(getWidth() / 2, bottom - iconPadding, getWidth() / 2, getHeight(), dottedPaint);
            }
            currentDrawable.setBounds(left, top, right, bottom);
            currentDrawable.draw(canvas);
        } else {
            // Without an icon, a single full-height line is drawn in the upper segment's colour.
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), solidPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The enabled icon's intrinsic size is the requested size, so the view asks for exactly
        // one icon's width and height unless the parent's specs say otherwise.
        int width = resolveSizeAndState(enabledDrawable.getIntrinsicWidth(), widthMeasureSpec, 0);
        int height = resolveSizeAndState(enabledDrawable.getIntrinsicHeight(), heightMeasureSpec, 0);
        if (anchorViewId > 0 && getRootView() != null) {
            this.anchorView = getRootView().findViewById(anchorViewId);
        }
        setMeasuredDimension(width, height);
    }

    public void setUpIcon(boolean hideTopLine, boolean hideBottomLine, int status, boolean isDotIcon) {
        this.hideTopLine = hideTopLine;
        this.hideBottomLine = hideBottomLine;
        // status sets the colours of the upper and lower segments. 0 makes both inactive with the
        // disabled icon; 1 is inactive above and active below; 2 is active on both; 3 is active
        // above and inactive below. Cases 1 to 3 use the enabled icon, and any other value keeps
        // the previous colours and icon.
        switch (status) {
            case 0:
                solidPaint.setColor(inactiveColor);
                dottedPaint.setColor(inactiveColor);
                currentDrawable = disabledDrawable;
                break;
            case 1:
                solidPaint.setColor(inactiveColor);
                dottedPaint.setColor(activeColor);
                currentDrawable = enabledDrawable;
                break;
            case 2:
                solidPaint.setColor(activeColor);
                dottedPaint.setColor(activeColor);
                currentDrawable = enabledDrawable;
                break;
            case 3:
                solidPaint.setColor(activeColor);
                dottedPaint.setColor(inactiveColor);
                currentDrawable = enabledDrawable;
                break;
            default:
                break;
        }
        // Clearing the icon after the switch keeps the chosen colours, but onDraw then draws the
        // single full-height line.
        if (!isDotIcon) {
            currentDrawable = null;
        }
        invalidate();
    }
}
