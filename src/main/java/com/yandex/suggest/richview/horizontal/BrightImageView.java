/*
 * Lightens a view's bitmap while it is pressed by animating an integer brightness from its current
 * value toward 100 over 200 ms. Each brightness value becomes a white PorterDuff SRC_ATOP color
 * filter whose alpha is the brightness, and the filter is set on bitmapPaint. Releasing the press
 * cancels the animation and drops the filter at once instead of animating back.
 */
package com.yandex.suggest.richview.horizontal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An ImageView that animates its brightness while pressed.
 */
public class BrightImageView extends ImageView {

    /**
     * Static, so all instances share it: one filter per distinct brightness value, created on
     * first use and kept. With a single white color, the value alone identifies the filter.
     */
    @NonNull
    private static final SparseArray<ColorFilter> filterCache = new SparseArray<>();

    /**
     * Gets the brightness color filter. This class only sets the filter and invalidates; whoever
     * draws with this paint, reached through getBitmapPaint, shows the effect.
     */
    @NonNull
    private final Paint bitmapPaint = new Paint();
    @NonNull
    private static final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    private int brightness = 0;
    private boolean pressed = false;
    @Nullable
    private Animator animator;

    public BrightImageView(@NonNull Context context) {
        super(context);
    }

    public BrightImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public Paint getBitmapPaint() {
        return bitmapPaint;
    }

    /**
     * ObjectAnimator calls this by reflection through the "brightness" property name, once per
     * animation frame. Repeating the current value does nothing. The value is used as the alpha
     * byte of Color.argb, so it is expected to be in 0..255.
     */
    @SuppressWarnings("unused") // Object animator reference
    public void setBrightness(int brightness) {
        if (this.brightness != brightness) {
            this.brightness = brightness;

            // Zero means no tint, so the filter is removed instead of caching a fully transparent
            // one.
            if (brightness != 0) {
                ColorFilter cachedColorFilter = filterCache.get(brightness);
                if (cachedColorFilter == null) {
                    cachedColorFilter = new PorterDuffColorFilter(
                            Color.argb(this.brightness, 255, 255, 255),
                            PorterDuff.Mode.SRC_ATOP);
                    filterCache.put(this.brightness, cachedColorFilter);
                }
                bitmapPaint.setColorFilter(cachedColorFilter);
            }
            else {
                bitmapPaint.setColorFilter(null);
            }
            invalidate();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // super.setPressed runs on every call, but the animation logic runs only when the pressed
        // state actually flips, so repeated press events do not restart the animator.
        if (this.pressed != pressed) {
            this.pressed = pressed;

            if (pressed) {
                // A new animator is created on each press. With a single target value of 100 it
                // animates from the current value toward 100.
                animator = ObjectAnimator.ofInt(this, "brightness", 100).setDuration(200);
                animator.setInterpolator(interpolator);
                animator.start();
            }
            else if (animator != null) {
                // Cancelling first stops later frames from calling setBrightness again after the
                // reset to 0. If the view was never pressed, animator is null and nothing is
                // reset.
                animator.cancel();
                setBrightness(0);
            }

            invalidate();
        }
    }
}
