/*
 * Draws a rounded-rectangle glow with a horizontal colour gradient, inset from the drawable's
 * bounds. Two paints share one gradient shader: one blurs outward and one inward, and draw paints
 * both over the same rounded rectangle. onBoundsChange records the size, rebuilds the shader, and
 * recomputes the rectangle from the insets through updateBounds.
 */
package ru.yandex.searchlib.util;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GradientGlowDrawable extends Drawable {

    /**
     * Package-private so the builder can set them; they take effect only on the next updateBounds
     * call.
     */
    float leftInset;
    float topInset;
    float rightInset;
    float bottomInset;

    private float width;
    private float height;
    private final float radius;

    private final int startColor;
    private final int endColor;

    @NonNull
    private final Paint outerPaint = new Paint();
    @NonNull
    private final Paint innerPaint = new Paint();

    /**
     * The inner rectangle in drawable coordinates, separate from Drawable's own bounds. The
     * onBoundsChange parameter shadows this name.
     */
    @NonNull
    private final RectF bounds = new RectF(0, 0, 0, 0);

    public GradientGlowDrawable(float blurRadius, float cornerRadius, int startColor, int endColor) {
        radius = cornerRadius;
        this.startColor = startColor;
        this.endColor = endColor;

        innerPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.INNER));
        outerPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
    }

    final void updateBounds() {
        bounds.left = leftInset;
        bounds.top = topInset;
        // Right and bottom are measured back from the full size: width 200 with insets of 16 gives
        // left 16 and right 184.
        bounds.right = width - rightInset;
        bounds.bottom = height - bottomInset;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The outer blur is drawn first and the inner one second, so the inner glow paints over
        // the outer.
        canvas.drawRoundRect(bounds, radius, radius, outerPaint);
        canvas.drawRoundRect(bounds, radius, radius, innerPaint);
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Reads the parameter rather than the field, because the parameter shadows the field.
        width = bounds.width();
        height = bounds.height();

        // The gradient runs left to right across the full width. CLAMP extends the end colours
        // past the edges, which the outward blur reaches.
        Shader shader = new LinearGradient(0, 0, width, 0,
                startColor, endColor,
                Shader.TileMode.CLAMP);
        innerPaint.setShader(shader);
        outerPaint.setShader(shader);

        updateBounds();
    }
}
