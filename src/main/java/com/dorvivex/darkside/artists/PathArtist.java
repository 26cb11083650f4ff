/*
 * Draws a vector path scaled into a target rectangle, with optional trimming, translation and
 * rotation. Setters only record state and raise pathDirty or segmentDirty. The next draw runs
 * refresh, which maps the squared source bounds onto the view bounds, transforms the path, redoes
 * the trim and gives any shader the same matrix. Translation and rotation are applied on the
 * canvas at draw time, so changing them needs no rebuild.
 */
package com.dorvivex.darkside.artists;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

import com.dorvivex.darkside.util.MathUtils;

public class PathArtist implements Artist {
    /**
     * Package-private so MorphablePathArtist can refill it; the transformed and trimmed paths are
     * derived from it on refresh.
     */
    @NonNull final Path sourcePath;
    @NonNull private final Path transformedPath;
    @NonNull private final Path trimmedPath;
    @Nullable private PathMeasure pathMeasure;
    @NonNull private final RectF pathBounds = new RectF();
    @NonNull private final RectF viewBounds = new RectF();
    @NonNull private final RectF scaledBounds = new RectF();
    @Nullable private RectF customBounds;
    @NonNull private final PointF pivot = new PointF(0f, 0f);
    @NonNull private final PointF translation = new PointF(0f, 0f);
    @NonNull private final Matrix matrix = new Matrix();
    private float rotation = 0f;
    @NonNull private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float trimStart = 0f;
    private float trimEnd = 1f;
    private float trimOffset = 0f;
    boolean pathDirty;
    private boolean segmentDirty;
    private boolean visible;

    public static PathArtist fromPathData(@NonNull final String pathData) {
        Path path = PathParser.createPathFromPathData(pathData);
        // A null parse result is replaced by an empty path, so the artist always holds a non-null
        // path.
        if (path == null) path = new Path();
        return new PathArtist(path);
    }

    protected PathArtist(@NonNull final Path path) {
        sourcePath = path;
        transformedPath = new Path(path);
        trimmedPath = new Path(path);
        updatePathBounds();
        viewBounds.set(pathBounds);
    }

    /**
     * Bounds stay empty here until path data is set, as MorphablePathArtist does through
     * setPathData.
     */
    PathArtist() {
        sourcePath = new Path();
        transformedPath = new Path();
        trimmedPath = new Path();
    }

    @Override
    public void setColor(@ColorInt final int color) {
        paint.setColor(color);
    }

    @Override
    public void setSquareSize(final float dimension) {
        setSize(dimension, dimension);
    }

    @Override
    public void setStyle(@NonNull final Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    public void setPivot(final int x, final int y) {
        pivot.set(x, y);

        final float width = viewBounds.width();
        final float height = viewBounds.height();
        // A pivot at the origin anchors the view bounds' top-left corner at (0, 0) instead of
        // centering them, keeping the current width and height.
        if (pivot.equals(0f, 0f)) {
            viewBounds.set(0f, 0f, width, height);
        } else {
            viewBounds.set(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
        }

        pathDirty = true;
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        if (!visible) return;

        refresh();

        boolean doTranslate = !translation.equals(0f, 0f);
        boolean doRotate = !MathUtils.isEqual(rotation, 0f);
        boolean doTransform = doRotate || doTranslate;
        if (doTransform) canvas.save();
        if (doTranslate) {
            canvas.translate(translation.x, translation.y);
        }
        if (doRotate) {
            // Rotation comes after translation, so the pivot is in translated coordinates and the
            // shape turns about its shifted pivot.
            canvas.rotate(rotation, pivot.x, pivot.y);
        }
        canvas.drawPath(isTrimmed() ? trimmedPath : transformedPath, paint);
        if(doTransform) canvas.restore();
    }

    @Override
    public void setShader(@Nullable final Shader newShader) {
        paint.setShader(newShader);
    }

    @Override
    public void setSize(final float width, final float height) {
        // Unchanged dimensions return early without marking the path dirty, so repeated bounds
        // callbacks of the same size trigger no rebuild.
        if (MathUtils.isEqual(viewBounds.width(), width) &&
                MathUtils.isEqual(viewBounds.height(), height)) return;

        if (pivot.equals(0f, 0f)) {
            viewBounds.set(0f, 0f, width, height);
        } else {
            viewBounds.set(
                    pivot.x - width / 2,
                    pivot.y - height / 2,
                    pivot.x + width / 2,
                    pivot.y + height / 2
            );
        }

        pathDirty = true;
    }

    @Override
    public void setTranslation(final float x, final float y) {
        translation.x = x;
        translation.y = y;
    }

    @Override
    public void setAlpha(@FloatRange(from = 0, to = 1f) float value) {
        if (value > 1f) value = 1f;
        else if (value < 0f) value = 0f;
        // Example: 0.5 gives round(127.5) = 128; out-of-range values are clamped first.
        paint.setAlpha(Math.round(255 * value));
    }

    @Override
    public void setRotation(final float angle) {
        rotation = angle;
    }

    @Override
    public void setPaint(@NonNull final Paint paint) {
        // Replaces the paint object, so color, style, alpha or shader set earlier stay on the old
        // paint.
        this.paint = paint;
    }

    @Override
    public void setStrokeWidth(final float width) {
        paint.setStrokeWidth(width);
    }

    final void updatePathBounds() {
        sourcePath.computeBounds(pathBounds, true);
        makeSquare();
    }

    /**
     * Grows the shorter side equally at both ends, making a square around the same center so the
     * aspect ratio survives mapping onto a square view. Example: 10 wide by 4 tall insets by (0,
     * -3), giving 10 by 10.
     */
    private void makeSquare() {
        final float w = pathBounds.width();
        final float h = pathBounds.height();

        if (w > h) {
            pathBounds.inset(0f, -(w - h) / 2f);
        } else if (w < h) {
            pathBounds.inset(-(h - w) / 2f, 0f);
        }
    }

    private void updateShaderMatrix() {
        Shader shader = paint.getShader();
        if (shader != null) {
            shader.setLocalMatrix(matrix);
        }
    }

    private void updateMatrix() {
        matrix.reset();

        final RectF srcBounds = customBounds != null ? customBounds : pathBounds;
        // FILL scales each axis independently, so non-square view bounds stretch the path; custom
        // bounds, when set, replace the path's own bounds as the source.
        matrix.setRectToRect(srcBounds, viewBounds, Matrix.ScaleToFit.FILL);
        sourcePath.transform(matrix, transformedPath);

        updateTrimPath();

        scaledBounds.set(viewBounds);

        updateShaderMatrix();
    }

    /**
     * A full rebuild already redoes the trim, so segmentDirty needs no separate step then; both
     * flags are cleared afterwards.
     */
    private void refresh() {
        if (pathDirty) {
            updateMatrix();
        } else if (segmentDirty) {
            updateTrimPath();
        }

        pathDirty = false;
        segmentDirty = false;
    }

    private void updateTrimPath() {
        if (isTrimmed()) {
            // Offsets wrap around the path. Example: start 0.5, end 1, offset 0.25 give start 0.75
            // and end 0.25, so the wrapping branch joins 0.75..1 and 0..0.25 of the length.
            final float start = (trimStart + trimOffset) % 1.0f;
            final float end = (trimEnd + trimOffset) % 1.0f;

            if (pathMeasure == null) {
                pathMeasure = new PathMeasure();
            }

            // Measured on the transformed path so distances are in view coordinates; false keeps
            // open paths open.
            pathMeasure.setPath(transformedPath, false);
            final float len = pathMeasure.getLength();
            float startDistance = start * len;
            float endDistance = end * len;
            trimmedPath.reset();
            if (startDistance > endDistance) {
                pathMeasure.getSegment(startDistance, len, trimmedPath, true);
                pathMeasure.getSegment(0f, endDistance, trimmedPath, true);
            } else {
                pathMeasure.getSegment(startDistance, endDistance, trimmedPath, true);
            }
            trimmedPath.rLineTo(0.0f, 0.0f);
        }
    }

    private boolean isTrimmed() {
        // Offset alone doesn't count as trimming: with start 0 and end 1 the whole transformed
        // path is drawn whatever the offset.
        return trimStart != 0f || trimEnd != 1f;
    }

    public void setCustomBounds(final float left, final float top, final float right, final float bottom) {
        customBounds = new RectF(left, top, right, bottom);
    }

    public void setTrim(final float start, final float end, final float offset) {
        // Exact float comparison; only a real change marks the segment dirty, and the trim is
        // redone at the next draw.
        if (start != trimStart || end != trimEnd || offset != trimOffset) {
            trimStart = start;
            trimEnd = end;
            trimOffset = offset;
            segmentDirty = true;
        }
    }

    @Override
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
