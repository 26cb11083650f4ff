/*
 * Custom view that draws one anti-aliased filled circle at its centre with a fixed fill colour.
 * The circle is sized by a radius field that changes only through setRadius.
 */
package ru.yandex.android.search.voice.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A filled circle centred in the view; SoundCircleViewAdapter animates its radius and alpha.
 */
public class CircleView extends View {
    @NonNull
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public CircleView(@NonNull Context context) {
        this(context, null);
    }

    public CircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x33FF0000);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Invalidating schedules onDraw, so each new radius shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stored radius is halved when drawn, so a radius of 100 draws a circle 100 pixels
        // across, centred regardless of padding.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 2f, paint);
    }
}
