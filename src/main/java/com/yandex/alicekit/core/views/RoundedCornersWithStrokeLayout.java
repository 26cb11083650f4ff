/*
 * A FrameLayout that clips its children to a rounded rectangle and draws a stroke along that
 * rounded edge on top of them. Corner radius, stroke width and the two colours are read once from
 * attributes at construction. On Lollipop and later, clipping is done by an outline provider with
 * clipToOutline. On older versions it is done by drawing a Porter-Duff mask and a corner-colour
 * fill after the children. onLayout fills the two bounds rectangles that dispatchDraw uses, so
 * drawing relies on a layout pass having run first.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.yandex.alicekit.core.R;

public class RoundedCornersWithStrokeLayout extends FrameLayout {

    @NonNull
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final Path clipPath = new Path();
    private final RectF viewBounds = new RectF();
    private final RectF strokeBounds = new RectF();
    private float cornerRadius;
    private int strokeWidth;

    public RoundedCornersWithStrokeLayout(@NonNull final Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public RoundedCornersWithStrokeLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public RoundedCornersWithStrokeLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                // The outline reads the view's size and cornerRadius each time it is asked for, so
                // it follows later resizes.
                outline.setRoundRect(0, 0, getWidth(), getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    private void readAttributes(@NonNull final Context context, @Nullable final AttributeSet attributeSet, @AttrRes final int defStyleAttr, @StyleRes final int defStyleRes) {
        // Red is the colour used when an attribute is missing or no AttributeSet is given. With
        // null attributes, radius and stroke width stay 0.
        int strokeColor = Color.RED;
        int cornerColor = Color.RED;
        if (attributeSet != null) {
            final TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RoundedCornersWithStrokeLayout, defStyleAttr, defStyleRes);
            // getDimensionPixelSize rounds the dimension to whole pixels, so the radius is always
            // an integral value.
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedCornersWithStrokeLayout_roundedCornersLayoutCornerRadius, 0);
            strokeWidth = a.getDimensionPixelSize(R.styleable.RoundedCornersWithStrokeLayout_roundedCornersLayoutStrokeWidth, 0);
            strokeColor = a.getColor(R.styleable.RoundedCornersWithStrokeLayout_roundedCornersLayoutStrokeColor, Color.RED);
            cornerColor = a.getColor(R.styleable.RoundedCornersWithStrokeLayout_roundedCornersLayoutCornerColor, Color.RED);

            a.recycle();
        }

        // The stroke paint is set up on every API level, because dispatchDraw draws the stroke
        // regardless of how clipping is done.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyOutlineClip();
        } else {
            setupClipOldApi(cornerColor);
        }
    }

    private void drawClipMaskOldApi(@NonNull final Canvas canvas) {
        clipPath.reset();
        // DST_IN keeps the already drawn content only where the rounded rectangle's coverage is.
        clipPath.addRoundRect(viewBounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(clipPath, maskPaint);

        clipPath.reset();
        // The full rectangle is then drawn in the corner colour with DST_OVER, which puts that
        // colour behind the existing pixels, showing wherever they are transparent.
        clipPath.addRect(viewBounds, Path.Direction.CW);
        canvas.drawPath(clipPath, overlayPaint);
    }

    private void setupClipOldApi(final int cornerColor) {
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(cornerColor);
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after super.dispatchDraw so the stroke lies over the children rather than under
        // them.
        canvas.drawRoundRect(strokeBounds, cornerRadius, cornerRadius, strokePaint);

        // On old API levels the mask comes after the stroke, so it also trims the stroke's outer
        // edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawClipMaskOldApi(canvas);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewBounds.set(0, 0, getWidth(), getHeight());
        strokeBounds.set(0, 0, getWidth(), getHeight());
        // Half the stroke width is rounded up so the whole stroke stays inside the view. For
        // example, with strokeWidth 5, ceil(2.5) = 3, so on a 100x60 view the stroke rectangle is
        // 3..97 by 3..57. The stroke centred on that edge then spans 0.5..5.5 from each side.
        final float halfStrokeWidth = (float) Math.ceil(strokeWidth / 2F);
        strokeBounds.inset(halfStrokeWidth, halfStrokeWidth);
    }
}
