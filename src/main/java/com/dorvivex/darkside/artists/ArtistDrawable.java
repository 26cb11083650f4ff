/*
 * Wraps an Artist so it can be used wherever Android expects a Drawable. Drawing goes straight to
 * the artist. Bounds changes become the artist's size plus a pivot at the bounds' center, and
 * framework alpha is rescaled to the artist's 0..1 range. The artist is made visible once, at
 * construction.
 */
package com.dorvivex.darkside.artists;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ArtistDrawable<A extends Artist> extends Drawable {
    @NonNull
    private final A artist;

    /**
     * -1 tells the framework there is no intrinsic size until setIntrinsicSize is called.
     */
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;

    public ArtistDrawable(@NonNull A artist) {
        this.artist = artist;
        artist.setVisible(true);
    }

    /**
     * Size goes first so that setPivot then recenters view bounds of that size on the new pivot.
     */
    private void applyBounds(int width, int height, int pivotX, int pivotY) {
        artist.setSize(width, height);
        artist.setPivot(pivotX, pivotY);
    }

    public void setIntrinsicSize(int intrinsicWidth, int intrinsicHeight) {
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        artist.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // Drawable alpha is 0..255, the artist expects 0..1
        artist.setAlpha(alpha / 255f);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        // Example: bounds (10, 20, 110, 60) give a 100 by 40 size and pivot (60, 40); integer
        // halving rounds odd sizes down.
        applyBounds(width, height, bounds.left + width / 2, bounds.top + height / 2);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
