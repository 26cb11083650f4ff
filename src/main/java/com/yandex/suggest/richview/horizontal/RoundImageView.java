/*
 * Shows the view's drawable as a circle inscribed in the padded content area, scaled to fill it
 * the way CENTER_CROP does. Each image setter turns the current drawable into a bitmap, and
 * updateShader wraps that bitmap in a clamped BitmapShader. The bitmap, shader, paint, square
 * bounds, radius and matrix are all shared state that updateShader rebuilds. It runs again from
 * onSizeChanged, because the bounds depend on the view's size. onDraw only paints a circle with
 * that shader and never calls super.onDraw.
 */
package com.yandex.suggest.richview.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

class RoundImageView extends BrightImageView {
    @NonNull
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    @NonNull
    private final RectF bounds = new RectF();
    @NonNull
    private final Matrix matrix = new Matrix();

    /**
     * Half the side of the square in bounds, so the circle touches the square's edges.
     */
    private float radius;
    private int bitmapHeight;
    private int bitmapWidth;

    @Nullable
    private Bitmap bitmap;
    @Nullable
    private BitmapShader shader;
    @NonNull
    private Paint paint;

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Centres the largest square that fits inside the padding; e.g. a 100x60 view with no padding
     * gives w=100, h=60, sw=60 and the rect (20, 0, 80, 60).
     */
    @NonNull
    private RectF computeSquareBounds() {
        final int w = getWidth() - getPaddingLeft() - getPaddingRight();
        final int h = getHeight() - getPaddingTop() - getPaddingBottom();
        final int sw = Math.min(w, h);

        final float left = getPaddingLeft() + (w - sw) / 2f;
        final float top = getPaddingTop() + (h - sw) / 2f;
        final float right = left + sw;
        final float bottom = top + sw;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Returns null for a null drawable, or when a bitmap cannot be made from it, so onDraw then
     * paints nothing.
     */
    @Nullable
    private Bitmap drawableToBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        // если другой Drawable
        try {
            Bitmap bitmap;

            // A ColorDrawable has no intrinsic size, so a small 2x2 bitmap is used; the colour
            // fills it and the clamped shader spreads it over the whole circle.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // Detaches the bitmap from the temporary canvas before it is returned.
            canvas.setBitmap(null);
            return bitmap;
        } catch (Exception e) {
            Log.e("[SSDK:RoundImageView]", "Non castable to bitmap drawable!", e);
            return null;
        }
    }

    /**
     * Sets CENTER_CROP through super, then creates the paint that updateShader installs the shader
     * on.
     */
    private void init() {
        super.setScaleType(ScaleType.CENTER_CROP);
        paint = getBitmapPaint();
        updateShader();
    }

    private void updateBitmap() {
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    private void updateShader() {
        if (bitmap == null) {
            invalidate();
            return;
        }

        // Until the view has been laid out, no shader is built; onSizeChanged calls this method
        // again once the size is known.
        if ((getWidth() == 0) && (getHeight() == 0)) return;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        bounds.set(computeSquareBounds());

        radius = Math.min(bounds.height() / 2f, bounds.width() / 2f);
        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        matrix.set(null);

        float dx = 0;
        float dy = 0;
        float scale;

        // Compares the aspect ratios and scales by the dimension that must fill the square. E.g. a
        // 200x100 bitmap in 60x60 bounds: 200*60 > 60*100, so scale = 0.6, the scaled bitmap is
        // 120x60, and dx = (60 - 120) * 0.5 = -30 centres it horizontally.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = bounds.height() / bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = bounds.width() / bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // The centring offset is rounded to whole pixels and then moved to the square's top-left
        // corner inside the padding.
        matrix.postTranslate(Math.round(dx) + bounds.left, Math.round(dy) + bounds.top);
        shader.setLocalMatrix(matrix);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // With no bitmap the view draws nothing at all, not even a background from the superclass.
        if (bitmap == null) {
            return;
        }

        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Each setter lets ImageView store the new image first, so that updateBitmap reads it back
     * through getDrawable.
     */
    @Override
    public void setImageBitmap(@NonNull Bitmap bm) {
        super.setImageBitmap(bm);
        updateBitmap();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }
}
