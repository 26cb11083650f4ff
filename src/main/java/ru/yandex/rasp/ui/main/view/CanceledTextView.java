/*
 * Draws a text view that can be struck through: once setCanceled(true) is called, every draw
 * paints a diagonal line over the text using a paint prepared in each constructor.
 */
package ru.yandex.rasp.ui.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.yandex.rasp.R;

public class CanceledTextView extends TextView {

    private Paint linePaint;
    private boolean canceled = false;
    /**
     * Two density-independent pixels converted to pixels, keeping the line ends off the edges; at
     * density 2.0 it is 4.
     */
    private int lineInset;

    public CanceledTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public CanceledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CanceledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CanceledTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.delay_text_color));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.trip_cancel_line_width));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        lineInset = (int) (context.getResources().getDisplayMetrics().density * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strike the text through diagonally, from bottom-left to top-right
        if (canceled) {
            // Drawn after the text so the line sits on top; for a 100x40 view with no padding at
            // density 2.0 it runs from (4, 36) to (96, 4).
            canvas.drawLine(lineInset, getHeight() - getPaddingBottom() - lineInset, getWidth() - lineInset,
                    getPaddingTop() + lineInset, linePaint);
        }
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
        // Forces a redraw so the change shows without any other update.
        invalidate();
    }
}
