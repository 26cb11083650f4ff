/*
 * Wraps another drawable and rounds any chosen subset of its four corners. setCorners turns a bit
 * mask and a radius into per-corner radii and rebuilds the clip path. onBoundsChange rebuilds the
 * path again on each bounds change, so it tracks the current bounds. draw either clips the canvas
 * directly or composites through two offscreen bitmaps, falling back to bitmaps when clipping
 * throws. With an empty path the wrapped drawable draws unchanged.
 */
package ru.yandex.searchlib.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

public class RoundCornersDrawable extends DrawableWrapper {

    private static final String TAG = RoundCornersDrawable.class.getSimpleName();

    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect reads them.
     */
    @NonNull
    private final float[] radii = new float[8];

    @NonNull
    private final Path clipPath;

    @NonNull
    private final RectF roundRectBounds;

    /**
     * True only when at least one corner bit is set and the radius is above zero.
     */
    private boolean shouldRoundCorners;

    @NonNull
    private final Paint paint;

    @NonNull
    private final Xfermode xfermode;

    /**
     * Corner bits, combined with OR into the corners argument; bits above the low four are
     * ignored.
     */
    private static final int CORNER_TOP_LEFT = 1;
    private static final int CORNER_TOP_RIGHT = 2;
    private static final int CORNER_BOTTOM_RIGHT = 4;
    private static final int CORNER_BOTTOM_LEFT = 8;

    public RoundCornersDrawable(@NonNull final Drawable drawable,
                                final int corners,
                                @FloatRange(from = 0.0) final float cornerRadius) {
        super(drawable);

        clipPath = new Path();
        roundRectBounds = new RectF(0, 0, 0, 0);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFilterBitmap(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // Bounds are usually still empty here, so the usable path is built later by
        // onBoundsChange.
        setCorners(corners, cornerRadius);

        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getPaint().setAntiAlias(true);
        }
    }

    private void drawWithClip(@NonNull final Canvas canvas) {
        // The saved state is restored in finally, so the clip does not carry into later drawing on
        // the same canvas even if the wrapped drawable throws.
        final int saveCount = canvas.save();
        try {
            canvas.clipPath(clipPath);
            super.draw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Draws at the wrapped drawable's intrinsic size, so that size must be positive because
     * Bitmap.createBitmap rejects zero or negative dimensions. The result is drawn at the canvas
     * origin, not at the bounds offset.
     */
    private void drawWithOffscreenBitmap(@NonNull final Canvas canvas) {
        final int width = getIntrinsicWidth();
        final int height = getIntrinsicHeight();

        // First layer.
        final Bitmap drawableLayer = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        );
        super.draw(new Canvas(drawableLayer));

        // Second layer.
        final Bitmap pathLayer =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas tempCanvas = new Canvas(pathLayer);

        // Clear PorterDuffXfermode.
        paint.setXfermode(null);

        // The xfermode was cleared first because the previous call left SRC_IN set. The path is
        // drawn in opaque white to form the mask.
        tempCanvas.drawPath(clipPath, paint);
        // SRC_IN keeps the drawable's pixels only where the mask is opaque, so everything outside
        // the rounded path becomes transparent.
        paint.setXfermode(xfermode);
        tempCanvas.drawBitmap(drawableLayer, 0.0f, 0.0f, paint);

        canvas.drawBitmap(pathLayer, 0.0f, 0.0f, new Paint());
    }

    @SuppressLint("ObsoleteSdkInt")
    private static boolean isSoftwareClipNeeded() {
        // True below API 11 or above API 17, where canvas clipping is tried. Between those levels
        // the bitmap route is used directly.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private void updateClipPath(@NonNull final Rect bounds) {
        clipPath.reset();
        if (shouldRoundCorners) {
            roundRectBounds.left = bounds.left;
            roundRectBounds.top = bounds.top;
            roundRectBounds.right = bounds.right;
            roundRectBounds.bottom = bounds.bottom;
            clipPath.addRoundRect(roundRectBounds, radii, Path.Direction.CW);
        }
    }

    public final void setCorners(final int corners,
                                 @FloatRange(from = 0.0) final float cornerRadius) {
        // Example: corners 3 (top-left and top-right) with radius 8 gives radii {8, 8, 8, 8, 0, 0,
        // 0, 0}. Corners 16 or radius 0 turn rounding off.
        shouldRoundCorners = (corners & 0xf) != 0 && Float.compare(cornerRadius, 0.0f) > 0;
        if (shouldRoundCorners) {
            final float tl = (corners & CORNER_TOP_LEFT) == CORNER_TOP_LEFT ? cornerRadius : 0;
            final float tr = (corners & CORNER_TOP_RIGHT) == CORNER_TOP_RIGHT ? cornerRadius : 0;
            final float bl = (corners & CORNER_BOTTOM_LEFT) == CORNER_BOTTOM_LEFT ? cornerRadius : 0;
            final float br = (corners & CORNER_BOTTOM_RIGHT) == CORNER_BOTTOM_RIGHT ? cornerRadius : 0;

            radii[0] = tl;
            radii[1] = tl;
            radii[2] = tr;
            radii[3] = tr;
            radii[4] = br;
            radii[5] = br;
            radii[6] = bl;
            radii[7] = bl;
        } else {
            Arrays.fill(radii, 0.0f);
        }

        // Rebuilds the path against the current bounds, so a change of corners takes effect
        // without waiting for a bounds change.
        updateClipPath(getBounds());
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        // An empty path means rounding is off or the bounds are not set yet, so the drawable draws
        // directly.
        if (!clipPath.isEmpty()) {
            if (isSoftwareClipNeeded()) {
                try {
                    drawWithClip(canvas);
                } catch (UnsupportedOperationException ex) {
                    android.util.Log.e(TAG, "Hardware clipPath() is unsupported!");
                    drawWithOffscreenBitmap(canvas);
                }
            } else {
                drawWithOffscreenBitmap(canvas);
            }
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(@NonNull final Rect bounds) {
        super.onBoundsChange(bounds);
        updateClipPath(bounds);
    }
}
