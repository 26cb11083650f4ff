/*
 * A text view that can draw a horizontal strike line across its full width, on top of its text.
 * The paint is built once during construction. setStroked toggles the line and forces a redraw.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.yandex.rasp.R;

public class StrokeableTextView extends TextView {
    private boolean stroked = false;
    private Paint strokePaint;

    public StrokeableTextView(Context context) {
        this(context, null);
    }

    public StrokeableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.delay_red_color));
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrikeThruText(true);
        // Converts 2 dp to pixels; at density 3.0 the line is 6 px thick.
        float strokeWidth = getResources().getDisplayMetrics().density * 2;
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (stroked && strokePaint != null) {
            // Drawn after super.onDraw so the line lies over the text. Integer division puts it at
            // the vertical middle, e.g. a height of 41 gives y = 20.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, strokePaint);
        }
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
        // invalidate schedules onDraw, so the change shows without a layout pass.
        this.invalidate();
    }
}
