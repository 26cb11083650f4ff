/*
 * Draws a drawable inside a soft gradient shadow: the shadow is painted first, and the wrapped
 * drawable is painted on top within an inset content area. Changes to the bounds or the shadow
 * size only mark the layout dirty. The next draw calls applyBounds, which insets the content,
 * sizes the wrapped drawable and calls rebuildShadow to rebuild the shared quarter-ring path and
 * both gradient paints. drawShadow then stamps that one path at the four corners with canvas
 * transforms and fills the straight edges between them. State, alpha, color filter and
 * invalidation callbacks pass between this wrapper and the wrapped drawable.
 */
package ru.yandex.rasp.ui.info.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Wraps a drawable and draws a rounded gradient shadow around it.
 */
public class ShadowDrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Used by the padding helpers: (1 - cos45) * radius, about 0.293 * radius, is the extra room a
     * rounded corner needs.
     */
    static final double cos45 = Math.cos(Math.toRadians(45));

    final Paint cornerPaint;
    /**
     * Area inside the shadow band where the wrapped drawable is laid out and around which the
     * shadow is drawn; applyBounds sets it.
     */
    final RectF contentBounds;
    final Paint edgePaint;

    float shadowSizeX;
    /**
     * Width of the shadow band beyond the corner radius, set in setShadowSize as round(1.5 *
     * shadowSizeX).
     */
    float shadowOffset;

    private float rotation;
    float shadowRadius;
    private Drawable wrappedDrawable;
    float shadowSizeY;
    float rawShadowSizeY;

    /**
     * Starts true so that the first draw computes the layout; onBoundsChange and setShadowSize set
     * it again.
     */
    private boolean boundsDirty = true;
    /**
     * Quarter-ring corner outline, created once and reset on each rebuild.
     */
    Path shadowPath;
    private boolean useCompatPadding = false;
    private boolean sizeClamped = false;

    private final int startColor;
    private final int middleColor;
    private final int endColor;

    public ShadowDrawableWrapper(Context context, Drawable wrappedDrawable, float radius,
                                 float shadowSizeX, float shadowSizeY, int startColor, int middleColor) {
        this.startColor = startColor;
        this.middleColor = middleColor;
        this.endColor = Color.TRANSPARENT;

        setWrappedDrawable(wrappedDrawable);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        shadowRadius = Math.round(radius);
        contentBounds = new RectF();
        edgePaint = new Paint(cornerPaint);
        edgePaint.setAntiAlias(false);
        // Runs last because it compares against the initial zero sizes; if both sizes are zero it
        // returns early and shadowOffset stays 0.
        setShadowSize(shadowSizeX, shadowSizeY);
    }

    /**
     * Example: bounds (0, 0, 100, 60) with shadowSizeY 4 give a horizontal inset of 4 and a
     * vertical inset of 6, so contentBounds is (4, 6, 96, 54); the 1.5 factor matches
     * getVerticalPadding.
     */
    private void applyBounds(Rect bounds) {
        float inset = shadowSizeY * 1.5f;
        contentBounds.set(bounds.left + shadowSizeY,
                bounds.top + inset,
                bounds.right - shadowSizeY,
                bounds.bottom - inset);

        // Coordinates are truncated to int, so fractional insets lose their fraction.
        wrappedDrawable.setBounds((int) contentBounds.left,
                (int) contentBounds.top, (int) contentBounds.right, (int) contentBounds.bottom);
        rebuildShadow();
    }

    /**
     * Builds one corner centered on the origin: outerBounds is the circle of radius r and
     * innerBounds the larger circle of r + shadowOffset. From (-r, 0) the path steps out to the
     * larger circle, follows it from 180° to 270° and returns along the smaller one, giving a
     * quarter ring in the top-left quadrant.
     */
    private void rebuildShadow() {
        float edgeSize = -shadowRadius;
        RectF outerBounds = new RectF(edgeSize, edgeSize, shadowRadius, shadowRadius);
        RectF innerBounds = new RectF(outerBounds);
        innerBounds.inset(-shadowOffset, -shadowOffset);

        if (shadowPath == null) {
            shadowPath = new Path();
        } else {
            shadowPath.reset();
        }
        shadowPath.setFillType(Path.FillType.EVEN_ODD);
        shadowPath.moveTo(-shadowRadius, 0);
        shadowPath.rLineTo(-shadowOffset, 0);
        shadowPath.arcTo(innerBounds, 180f, 90f, false);
        shadowPath.arcTo(outerBounds, 270f, -90f, false);
        shadowPath.close();
        // Distance from the origin to the ring's outer edge, r + offset.
        float shadowExtent = -innerBounds.top;
        // With zero radius and zero offset there is no ring, and the corner paint keeps its
        // previous shader.
        if (shadowExtent > 0.0f) {
            // Example: r 8 and offset 6 give an extent of 14 and startRatio ≈ 0.571. The first
            // stop covers the area inside the radius, which the ring does not fill. startColor
            // sits at the ring's inner edge, middleColor at ≈ 0.786, and the gradient fades to
            // transparent at the outer edge.
            float startRatio = shadowRadius / shadowExtent;
            cornerPaint.setShader(new RadialGradient(0, 0, shadowExtent, new int[]{
                    0,
                    startColor,
                    middleColor,
                    endColor}, new float[]{0.0f, startRatio, startRatio + ((1.0f - startRatio) / 2.0f), 1.0f}, Shader.TileMode.CLAMP));
        }
        // Vertical gradient across the band from -r to -(r + offset) with matching stops, used for
        // the straight edges that continue the ring.
        edgePaint.setShader(new LinearGradient(0f, outerBounds.top, 0, innerBounds.top, new int[]{
                startColor,
                middleColor,
                endColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
        edgePaint.setAntiAlias(false);
    }

    /**
     * Example: shadowSize 4 and cornerRadius 8 give 4 + 0.293 × 8 ≈ 6.34 with corners, or 4
     * without.
     */
    public static float getHorizontalPadding(float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (shadowSize + (1 - cos45) * cornerRadius);
        }
        return shadowSize;
    }

    /**
     * The shadow size is scaled by 1.5 as in applyBounds; the same inputs give ≈ 8.34 with
     * corners, or 6 without.
     */
    public static float getVerticalPadding(float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (shadowSize * 1.5f + (1 - cos45) * cornerRadius);
        } else {
            return shadowSize * 1.5f;
        }
    }

    /**
     * Each corner gets its own save/restore block, so one corner's translate, scale and rotate
     * never leak into the next; the outer save holds the rotation about the content center.
     */
    private void drawShadow(Canvas canvas) {
        int rotateSave = canvas.save();
        canvas.rotate(rotation, contentBounds.centerX(),
                contentBounds.centerY());
        // Local y of the band's outer edge; the band runs from here to -shadowRadius, just outside
        // the content edge.
        float shadowOffsetTop = -shadowRadius - shadowOffset;

        // Straight edges are drawn only when a side is longer than two corner radii.
        boolean drawHorizontalEdges = contentBounds.width() - 2 * shadowRadius > 0;
        boolean drawVerticalEdges = contentBounds.height() - 2 * shadowRadius > 0;

        // Per-corner scale factors that shrink the ring. Example: radius 8 and shadowSizeX 4 give
        // keyTop 8/10 = 0.8, keyBottom 8/11 ≈ 0.727 and keyRight 8/8 = 1.
        float keyTop = shadowRadius / (shadowSizeX - (shadowSizeX * .5f) + shadowRadius);
        float keyBottom = shadowRadius / (shadowSizeX
                - (shadowSizeX * .25f) + shadowRadius);
        float keyRight = shadowRadius / (shadowSizeX - shadowSizeX * 1.0f
                         + shadowRadius);

        int saved = canvas.save();
        // Top-left corner: the origin moves to the corner's center and the path is drawn
        // unrotated.
        canvas.translate(contentBounds.left + shadowRadius,
                contentBounds.top + shadowRadius);
        canvas.scale(keyTop, keyBottom);
        canvas.drawPath(shadowPath, cornerPaint);
        if (drawHorizontalEdges) {
            // Cancels the x scale so the edge spans the content width minus both radii.
            canvas.scale(1 / keyTop, 1f);
            canvas.drawRect(0, shadowOffsetTop,
                    contentBounds.width() - 2 * shadowRadius,
                    -shadowRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);

        // bottom right
        saved = canvas.save();
        canvas.translate(contentBounds.right - shadowRadius,
                contentBounds.bottom - shadowRadius);
        canvas.scale(keyTop, keyRight);
        // Rotated 180° for the bottom-right corner; this edge's rectangle reaches shadowOffset
        // further in toward the content than the others.
        canvas.rotate(180f);
        canvas.drawPath(shadowPath, cornerPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1 / keyTop, 1f);
            canvas.drawRect(0, shadowOffsetTop,
                    contentBounds.width() - 2 * shadowRadius,
                    -shadowRadius + shadowOffset,
                    edgePaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(contentBounds.left + shadowRadius,
                contentBounds.bottom - shadowRadius);
        canvas.scale(keyTop, keyRight);
        canvas.rotate(270f);
        canvas.drawPath(shadowPath, cornerPaint);
        if (drawVerticalEdges) {
            // After the 270° rotation the local x axis lies along the axis scaled by keyRight, so
            // dividing by it gives a full-length edge up the left side.
            canvas.scale(1 / keyRight, 1f);
            canvas.drawRect(0, shadowOffsetTop,
                    contentBounds.height() - 2 * shadowRadius,
                    -shadowRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(contentBounds.right - shadowRadius,
                contentBounds.top + shadowRadius);
        canvas.scale(keyTop, keyBottom);
        // Top-right corner: after a 90° rotation, 1/keyBottom cancels the scale now lying along
        // local x, and the edge runs down the right side.
        canvas.rotate(90f);
        canvas.drawPath(shadowPath, cornerPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / keyBottom, 1f);
            canvas.drawRect(0, shadowOffsetTop,
                    contentBounds.height() - 2 * shadowRadius,
                    -shadowRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);
        // Undoes the rotation saved at the start.
        canvas.restoreToCount(rotateSave);
    }

    /**
     * Rounds to the nearest integer and lowers an odd result by one: 5.4 → 5 → 4, and 6.6 → 7 → 6.
     * setShadowSize rejects negatives before calling this.
     */
    private static int toEven(float value) {
        int i = Math.round(value);
        return (i % 2 == 1) ? i - 1 : i;
    }

    @Override
    public void draw(Canvas canvas) {
        // The layout is rebuilt lazily, so several bounds or size changes before a frame cost only
        // one rebuild.
        if (boundsDirty) {
            applyBounds(getBounds());
            boundsDirty = false;
        }
        // The shadow goes first so the wrapped drawable paints over any part of the band beneath
        // it.
        drawShadow(canvas);
        wrappedDrawable.draw(canvas);
    }

    /**
     * Rejects negatives, rounds both sizes to even integers and caps X at Y. Example: (5, 3)
     * becomes (4, 2), X is clamped to 2, and shadowOffset becomes round(3) = 3.
     */
    void setShadowSize(float shadowSizeX, float shadowSizeY) {
        if (shadowSizeX < 0 || shadowSizeY < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        shadowSizeX = toEven(shadowSizeX);
        shadowSizeY = toEven(shadowSizeY);
        if (shadowSizeX > shadowSizeY) {
            if (!sizeClamped) {
                sizeClamped = true;
            }
            shadowSizeX = shadowSizeY;
        }
        // Unchanged sizes skip the rebuild and the invalidation.
        if (this.shadowSizeX == shadowSizeX && this.shadowSizeY == shadowSizeY) {
            return;
        }
        this.shadowSizeX = shadowSizeX;
        this.shadowSizeY = shadowSizeY;
        this.shadowOffset = Math.round(shadowSizeX * 1.5f);
        this.rawShadowSizeY = shadowSizeY;
        boundsDirty = true;
        invalidateSelf();
    }

    /**
     * Detaches this wrapper from the old drawable so its invalidations stop redrawing the wrapper.
     * It then attaches to the new one so invalidateDrawable and the scheduling methods forward its
     * requests.
     */
    public void setWrappedDrawable(Drawable wrappedDrawable) {
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }
        this.wrappedDrawable = wrappedDrawable;
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(this);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Both sides use shadowSizeY. With useCompatPadding false, shadow 4 gives 4 left and right
        // and 6 top and bottom; ceil rounds fractional corner padding up.
        int vOffset = (int) Math.ceil(getVerticalPadding(shadowSizeY, shadowRadius, useCompatPadding));
        int hOffset = (int) Math.ceil(getHorizontalPadding(shadowSizeY, shadowRadius, useCompatPadding));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Only flags the layout; draw recomputes it from getBounds.
        boundsDirty = true;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha reaches the shadow paints too, while setColorFilter affects only the wrapped
        // drawable.
        wrappedDrawable.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public boolean setState(@NonNull int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow gradients fade to transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
