/*
 * A BitmapDrawable that cross-fades from the view's previous drawable to a new bitmap over 200 ms.
 * setBitmap chooses the previous drawable as the placeholder and decides whether to fade at all.
 * draw then paints the placeholder under the bitmap, raising the bitmap's alpha with elapsed time
 * and asking for a redraw each frame until the fade ends.
 */
package com.yandex.images;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A bitmap that fades in over whatever the view showed before, unless it came from memory.
 */
class FadingDrawable extends BitmapDrawable {

    private static final long FADE_DURATION_MILLIS = 200;

    @Nullable
    private Drawable placeholder;
    private final boolean animating;
    private final long startTimeMillis;

    private FadingDrawable(@NonNull Resources resources,
                           @NonNull Bitmap bitmap,
                           @Nullable Drawable placeholder,
                           boolean fade) {
        super(resources, bitmap);
        this.placeholder = placeholder;
        this.animating = fade;
        // The fade clock starts when the drawable is built, not when it first draws, so a late
        // first draw starts part-way through the fade.
        this.startTimeMillis = SystemClock.uptimeMillis();
    }

    static void setBitmap(@NonNull ImageView target,
                          @NonNull Bitmap bitmap,
                          boolean fadeIn,
                          @NonNull ImageManagerImpl.From from) {
        Drawable placeholder = target.getDrawable();
        // If a fade is still showing, its underlying placeholder is reused, so fades never nest
        // one FadingDrawable inside another.
        if (placeholder instanceof FadingDrawable) {
            placeholder = ((FadingDrawable) placeholder).placeholder;
        }
        // Bitmaps already in memory appear at once. Only bitmaps from other sources fade, and only
        // when the caller asked for it.
        final boolean fade = fadeIn && from != ImageManagerImpl.From.MEMORY;
        target.setImageDrawable(new FadingDrawable(target.getResources(), bitmap, placeholder, fade));
    }

    static void setPlaceholder(@NonNull ImageView target, @NonNull Drawable placeholder) {
        target.setImageDrawable(placeholder);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Without a fade or a placeholder, the drawable draws like a plain BitmapDrawable.
        if (!animating || placeholder == null) {
            super.draw(canvas);
            return;
        }
        // Elapsed fraction of the fade. For example, 50 ms after the start progress is 0.25, and a
        // paint alpha of 255 is drawn as 63.
        final float progress = (SystemClock.uptimeMillis() - startTimeMillis) / (float) FADE_DURATION_MILLIS;
        if (progress >= 1f) {
            // Once the fade is done, the placeholder is dropped so every later draw takes the
            // plain path above.
            placeholder = null;
            super.draw(canvas);
            return;
        }
        placeholder.setBounds(getBounds());
        placeholder.draw(canvas);
        final int alpha = getPaint().getAlpha();
        setAlpha((int) (alpha * progress));
        super.draw(canvas);
        // Restores the paint's alpha, so each frame scales from the full value rather than from
        // the last frame's faded one.
        setAlpha(alpha);
        // Schedules another draw to advance the fade; this stops once progress reaches 1.
        invalidateSelf();
    }
}
