/*
 * Shows an image scaled to fit inside the view's padding, draws a dimming mask with a movable,
 * resizable crop frame over it, and crops the bitmap region under the frame on a background
 * thread. Measuring stores the content size. Layout and each image setter then run setupLayout,
 * which computes the fit scale, the image matrix, the image's on-screen rectangle and the frame,
 * and marks the view ready. Touch events grab a corner or the frame's interior and move or resize
 * the frame inside the image. Drawing and cropping both read the shared imageRect and frameRect,
 * so neither works before the first layout with a non-zero size.
 */
package com.yandex.imagesearch.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.FloatRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatImageView;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.Dimens;
import com.yandex.alicekit.core.utils.UiThreadHandler;

/**
 * imageRect and frameRect are in view pixels, while the Rect passed to CropCallback is in bitmap
 * pixels; getCropRect converts between them using the ratio of bitmap width to on-screen image
 * width.
 */
public class SquareCropImageView extends AppCompatImageView {

    /**
     * Smallest frame width or height a corner drag may leave, unless clampFrameEdges then trims
     * the frame to the image edge.
     */
    @Px private static final int MIN_FRAME_SIZE = Dimens.dipToPixelsRounded(50);
    @Px static final int STROKE_WIDTH = Dimens.dipToPixelsRounded(1);
    @Px private static final int CORNER_STROKE_WIDTH = Dimens.dipToPixelsRounded(5);
    @Px private static final int CORNER_RADIUS = Dimens.dipToPixelsRounded(4);
    /**
     * Serves both as the arm length of each drawn corner and as the touch radius that grabs a
     * corner.
     */
    @Px private static final int CORNER_SIZE = Dimens.dipToPixelsRounded(20);
    /**
     * Inset applied on each side of the initial square frame, so it starts slightly inside the
     * image.
     */
    @Px private static final int CROP_PADDING = Dimens.dipToPixelsRounded(8);

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Rounds the joint of each L-shaped corner path; drawCorners sets it on framePaint and removes
     * it again afterwards.
     */
    private final CornerPathEffect cornerPathEffect = new CornerPathEffect(Dimens.dipToPixelsRounded(4));

    private final Matrix imageMatrix = new Matrix();

    /**
     * Which part of the frame the current gesture holds; reset to OUT_OF_BOUNDS on up or cancel.
     */
    @NonNull private TouchState touchState = TouchState.OUT_OF_BOUNDS;
    /**
     * Centre of the content area, padding included; the image is scaled around this point.
     */
    @NonNull private PointF center = new PointF();

    /**
     * On-screen bounds of the scaled image, rebuilt on every setupLayout.
     */
    @Nullable private RectF imageRect;
    /**
     * Crop frame in view pixels; null until the first successful setupLayout, then kept across
     * image changes and only moved or trimmed to fit the new image.
     */
    @Nullable private RectF frameRect;

    private float lastTouchX;
    private float lastTouchY;
    /**
     * Content size without padding, written by onMeasure and read by setupLayout.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    @FloatRange(from = 0, to = 1) private float scale = 1;
    /**
     * Set by computeScale from the drawable's intrinsic size, or from the view size when that is
     * not positive.
     */
    private float imageWidth = 0;
    private float imageHeight = 0;

    /**
     * True from the start of a crop until its result is delivered on the main thread; touches are
     * ignored meanwhile.
     */
    private boolean cropping = false;
    /**
     * Cleared by every image setter and set by setupLayout; onDraw and onTouchEvent do nothing
     * while it is false.
     */
    private boolean ready = false;

    public SquareCropImageView(Context context) {
        this(context, null);
    }

    public SquareCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds an open two-segment polyline; drawCorners passes the corner point as the middle
     * vertex to get an L shape.
     */
    @NonNull
    private Path createPath(float startX, float startY, float intermX, float intermY, float endX, float endY) {
        final Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(intermX, intermY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Converts frameRect from view pixels to bitmap pixels by subtracting the image's on-screen
     * offset and scaling. Example: imageRect left 40 and width 500 with a 1000 px wide bitmap
     * gives scale 2, so a frame left of 100 maps to 200 − 80 = 120.
     */
    @NonNull
    private Rect getCropRect(int width, int height) {
        Assert.assertNotNull("ImageRect should not be null while cropping", imageRect);

        final float scale = width / imageRect.width();

        final float offX = imageRect.left * scale;
        final float offY = imageRect.top * scale;
        Assert.assertNotNull("FrameRect should not be null while cropping", frameRect);
        final int cropLeft = Math.round(frameRect.left * scale - offX);
        final int cropTop = Math.round(frameRect.top * scale - offY);
        final int cropRight = Math.round(frameRect.right * scale - offX);
        final int cropBottom = Math.round(frameRect.bottom * scale - offY);

        // Clamps the result to the bitmap bounds, so rounding cannot produce a rectangle that
        // Bitmap.createBitmap would reject.
        return new Rect(Math.max(cropLeft, 0), Math.max(cropTop, 0), Math.min(cropRight, Math.round(width)), Math.min(cropBottom, Math.round(height)));
    }

    /**
     * Returns the largest square centred in r, inset by CROP_PADDING on every side. Example: r =
     * (0,100,400,700) is taller than wide, so the width 400 is kept and the height becomes 400
     * around cY = 400, giving (0,200,400,600) before the inset.
     */
    @NonNull
    private RectF makeSquare(@NonNull RectF r) {
        final float imageAspect = 1f;
        final float rectAspect = r.width() / r.height();

        final float left;
        final float top;
        final float right;
        final float bottom;

        // A square or tall rect keeps its width and shrinks vertically; a wide rect keeps its
        // height and shrinks horizontally.
        if (imageAspect >= rectAspect) {
            left = r.left;
            right = r.right;

            final float cY = (r.top + r.bottom) * 0.5f;

            final float halfHeight = r.width() / imageAspect * 0.5f;

            top = cY - halfHeight;
            bottom = cY + halfHeight;
        } else {
            top = r.top;
            bottom = r.bottom;

            final float cX = (r.left + r.right) * 0.5f;

            final float halfWidth = r.height() * imageAspect * 0.5f;

            left = cX - halfWidth;
            right = cX + halfWidth;
        }

        final float sw = right - left;
        final float sh = bottom - top;

        final float cx = left + sw / 2f;
        final float cy = top + sh / 2f;

        final float h = sh * imageAspect;
        final float w = sw * imageAspect;

        return new RectF(cx - w / 2f + CROP_PADDING, cy - h / 2f + CROP_PADDING, cx + w / 2f - CROP_PADDING, cy + h / 2f - CROP_PADDING);
    }

    @NonNull
    private RectF mapRect(@NonNull RectF rect, @NonNull Matrix matrix) {
        final RectF mapped = new RectF();
        matrix.mapRect(mapped, rect);
        return mapped;
    }

    /**
     * Shifts the whole frame without changing its size, fixing left, right, top and bottom in that
     * order. If the frame is wider than the image, the right-edge shift runs last and wins.
     * Example: image 0..500 and frame −20..100 become 0..120.
     */
    private void moveFrameInsideImage() {
        final float frameLeft = frameRect.left;
        final float leftOffset = frameRect.left - imageRect.left;
        if (leftOffset < 0) {
            frameRect.left = frameLeft - leftOffset;
            frameRect.right -= leftOffset;
        }

        final float frameRight = frameRect.right;
        final float rightOffset = frameRect.right - imageRect.right;
        if (rightOffset > 0) {
            frameRect.left -= rightOffset;
            frameRect.right = frameRight - rightOffset;
        }

        final float frameTop = frameRect.top;
        final float topOffset = frameRect.top - imageRect.top;
        if (topOffset < 0) {
            frameRect.top = frameTop - topOffset;
            frameRect.bottom -= topOffset;
        }

        final float frameBottom = frameRect.bottom;
        final float bottomOffset = frameRect.bottom - imageRect.bottom;
        if (bottomOffset > 0) {
            frameRect.top -= bottomOffset;
            frameRect.bottom = frameBottom - bottomOffset;
        }
    }

    /**
     * Corners are tested before the interior, in the order left-top, right-top, left-bottom,
     * right-bottom, so a touch within CORNER_SIZE of a corner resizes even if it lies just outside
     * the frame. When the corners overlap on a small frame, the earlier test wins.
     */
    private void updateTouchState(float x, float y) {
        if (isWithinTouchRadius(x, y, frameRect.left, frameRect.top)) {
            touchState = TouchState.LEFT_TOP;
        } else if (isWithinTouchRadius(x, y, frameRect.right, frameRect.top)) {
            touchState = TouchState.RIGHT_TOP;
        } else if (isWithinTouchRadius(x, y, frameRect.left, frameRect.bottom)) {
            touchState = TouchState.LEFT_BOTTOM;
        } else if (isWithinTouchRadius(x, y, frameRect.right, frameRect.bottom)) {
            touchState = TouchState.RIGHT_BOTTOM;
        } else if (isInsideFrame(x, y)) {
            touchState = TouchState.CENTER;
        } else {
            touchState = TouchState.OUT_OF_BOUNDS;
        }
    }

    private void drawCropOverlay(@NonNull Canvas canvas) {
        drawOverlayMask(canvas);
        drawFrameBorder(canvas);
        drawCorners(canvas);
    }

    private void onTouchDown(@NonNull MotionEvent event) {
        invalidate();
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        updateTouchState(event.getX(), event.getY());
    }

    /**
     * Compares squared distances, so no square root is needed.
     */
    private boolean isWithinTouchRadius(float x, float y, float tx, float ty) {
        final float dx = x - tx;
        final float dy = y - ty;
        return (dx * dx + dy * dy) <= CORNER_SIZE * CORNER_SIZE;
    }

    /**
     * Returns the fit-inside scale and, as a side effect, fills imageWidth and imageHeight.
     * Example: a 1000×500 view (aspect 2) and a 400×100 image (aspect 4) are fitted by width, 1000
     * / 400 = 2.5, so the image is drawn 1000×250.
     */
    private float computeScale(int width, int height) {
        imageWidth = getDrawable().getIntrinsicWidth();
        imageHeight = getDrawable().getIntrinsicHeight();

        if (imageWidth <= 0) {
            imageWidth = width;
        }
        if (imageHeight <= 0) {
            imageHeight = height;
        }

        float viewAspect = width / (float) height;

        float imageAspect = imageWidth / imageHeight;

        return imageAspect >= viewAspect ? width / imageWidth : height / imageHeight;
    }

    /**
     * Unlike moveFrameInsideImage, this moves only the edges that stick out, so the frame shrinks
     * rather than shifts.
     */
    private void clampFrameEdges() {
        final float left = frameRect.left - imageRect.left;
        final float right = frameRect.right - imageRect.right;
        final float top = frameRect.top - imageRect.top;
        final float bottom = frameRect.bottom - imageRect.bottom;

        if (left < 0) {
            frameRect.left -= left;
        }
        if (right > 0) {
            frameRect.right -= right;
        }

        if (top < 0) {
            frameRect.top -= top;
        }
        if (bottom > 0) {
            frameRect.bottom -= bottom;
        }
    }

    /**
     * framePaint is shared with drawCorners, so style, colour and width are set again on every
     * draw.
     */
    private void drawFrameBorder(@NonNull Canvas canvas) {
        framePaint.setAntiAlias(true);
        framePaint.setFilterBitmap(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0x33ffcc00);
        framePaint.setStrokeWidth(STROKE_WIDTH);
        canvas.drawRoundRect(frameRect, CORNER_RADIUS, CORNER_RADIUS, framePaint);
    }

    /**
     * The delta is measured from the previous event, not from the down event, so lastTouch must be
     * updated after every move.
     */
    private void onTouchMove(@NonNull MotionEvent event) {
        final float dx = event.getX() - lastTouchX;
        final float dy = event.getY() - lastTouchY;
        switch (touchState) {
            case CENTER:
                moveFrame(dx, dy);
                break;
            case LEFT_TOP:
                resizeFromTopLeft(dx, dy);
                break;
            case RIGHT_TOP:
                resizeFromTopRight(dx, dy);
                break;
            case LEFT_BOTTOM:
                resizeFromBottomLeft(dx, dy);
                break;
            case RIGHT_BOTTOM:
                resizeFromBottomRight(dx, dy);
                break;
            case OUT_OF_BOUNDS:
                break;
            default:
                Assert.fail();
        }
        invalidate();
        lastTouchX = event.getX();
        lastTouchY = event.getY();
    }

    /**
     * Edges count as inside. This also sets touchState to CENTER itself, the same state
     * updateTouchState then assigns.
     */
    private boolean isInsideFrame(float x, float y) {
        if (frameRect.left <= x && frameRect.right >= x && frameRect.top <= y && frameRect.bottom >= y) {
            touchState = TouchState.CENTER;
            return true;
        }
        return false;
    }

    /**
     * Shifting before clamping keeps the frame's size while it is dragged against an image edge.
     */
    private void moveFrame(float dx, float dy) {
        frameRect.left += dx;
        frameRect.right += dx;
        frameRect.top += dy;
        frameRect.bottom += dy;
        moveFrameInsideImage();
    }

    /**
     * Skipped when either content dimension is 0, leaving ready false until a later layout
     * supplies a real size.
     */
    private void setupLayout(int width, int height) {
        if (width != 0 && height != 0) {
            center = new PointF(getPaddingLeft() + width * 0.5f, getPaddingTop() + height * 0.5f);
            scale = computeScale(width, height);
            updateImageMatrix();
            imageRect = mapRect(new RectF(0, 0, imageWidth, imageHeight), imageMatrix);
            if (frameRect == null) {
                frameRect = makeSquare(imageRect);
            } else {
                moveFrameInsideImage();
                clampFrameEdges();
            }
            ready = true;
            invalidate();
        }
    }

    /**
     * Strokes are centred on their path, so moving each corner inward by half the corner stroke
     * minus half the border stroke lines up the outer edges of both. Example: widths of 5 and 1 px
     * give an inset of 2 px.
     */
    private void drawCorners(@NonNull Canvas canvas) {
        final float strokeDelta = STROKE_WIDTH * 0.5f;
        final float cornerStrokeDelta = CORNER_STROKE_WIDTH * 0.5f;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(CORNER_STROKE_WIDTH);
        framePaint.setColor(0xffffcc00);
        framePaint.setPathEffect(cornerPathEffect);

        final float l = frameRect.left + cornerStrokeDelta - strokeDelta;
        final float t = frameRect.top + cornerStrokeDelta - strokeDelta;
        final float r = frameRect.right - cornerStrokeDelta + strokeDelta;
        final float b = frameRect.bottom - cornerStrokeDelta + strokeDelta;

        canvas.drawPath(createPath(l, t + CORNER_SIZE, l, t, l + CORNER_SIZE, t), framePaint); // left top
        canvas.drawPath(createPath(l, b - CORNER_SIZE, l, b, l + CORNER_SIZE, b), framePaint); // left bottom
        canvas.drawPath(createPath(r - CORNER_SIZE, t, r, t, r, t + CORNER_SIZE), framePaint); // right top
        canvas.drawPath(createPath(r, b - CORNER_SIZE, r, b, r - CORNER_SIZE, b), framePaint); // right bottom

        // Clearing the path effect stops it from rounding the border that drawFrameBorder draws
        // with the same paint on the next frame.
        framePaint.setPathEffect(null);
    }


    private boolean isFrameHeightTooSmall() {
        return getFrameHeight() < MIN_FRAME_SIZE;
    }

    /**
     * The right and top edges stay fixed. When the frame gets too narrow or too short, the dragged
     * edges are pushed back out to exactly MIN_FRAME_SIZE. Example: width 60 with dx = +30 gives
     * 30, so left moves back 20 to restore 50. Clamping runs last, so the image edge wins over the
     * minimum size.
     */
    private void resizeFromBottomLeft(float dx, float dy) {
        frameRect.left += dx;
        frameRect.bottom += dy;
        if (isFrameWidthTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameWidth();
            frameRect.left -= delta;
        }
        if (isFrameHeightTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameHeight();
            frameRect.bottom += delta;
        }
        clampFrameEdges();
    }

    private void drawOverlayMask(@NonNull Canvas canvas) {
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setColor(0x4c000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        // The image rectangle is added clockwise and the frame counter-clockwise, so with the
        // default winding fill the frame is left as an undimmed hole.
        final Path path = new Path();
        // Rounding outward to whole pixels lets the mask cover the partly drawn edge pixels of the
        // scaled bitmap.
        path.addRect(new RectF(
                (float) Math.floor(imageRect.left),
                (float) Math.floor(imageRect.top),
                (float) Math.ceil(imageRect.right),
                (float) Math.ceil(imageRect.bottom)
        ), Path.Direction.CW);
        path.addRoundRect(frameRect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CCW);
        canvas.drawPath(path, overlayPaint);
    }

    private boolean isFrameWidthTooSmall() {
        return getFrameWidth() < MIN_FRAME_SIZE;
    }

    private void resetTouchState() {
        touchState = TouchState.OUT_OF_BOUNDS;
        invalidate();
    }

    /**
     * Same scheme as resizeFromBottomLeft, with the right and bottom edges fixed.
     */
    private void resizeFromTopLeft(float dx, float dy) {
        frameRect.left += dx;
        frameRect.top += dy;
        if (isFrameWidthTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameWidth();
            frameRect.left -= delta;
        }
        if (isFrameHeightTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameHeight();
            frameRect.top -= delta;
        }
        clampFrameEdges();
    }

    /**
     * Translating first centres the image at center; the post-scale about that same point then
     * keeps it centred.
     */
    private void updateImageMatrix() {
        imageMatrix.reset();
        imageMatrix.setTranslate(center.x - imageWidth * 0.5f, center.y - imageHeight * 0.5f);
        imageMatrix.postScale(scale, scale, center.x, center.y);
    }

    /**
     * The left and top edges stay fixed while the right and bottom edges follow the drag.
     */
    private void resizeFromBottomRight(float dx, float dy) {
        frameRect.right += dx;
        frameRect.bottom += dy;
        if (isFrameWidthTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameWidth();
            frameRect.right += delta;
        }
        if (isFrameHeightTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameHeight();
            frameRect.bottom += delta;
        }
        clampFrameEdges();
    }

    /**
     * Lets the image setters finish layout immediately when a size is already known; otherwise
     * onLayout does it later.
     */
    private void relayout() {
        if (getDrawable() != null) {
            setupLayout(viewWidth, viewHeight);
        }
    }

    /**
     * The left and bottom edges stay fixed while the right and top edges follow the drag.
     */
    private void resizeFromTopRight(float dx, float dy) {
        frameRect.right += dx;
        frameRect.top += dy;
        if (isFrameWidthTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameWidth();
            frameRect.right += delta;
        }
        if (isFrameHeightTooSmall()) {
            float delta = MIN_FRAME_SIZE - getFrameHeight();
            frameRect.top -= delta;
        }
        clampFrameEdges();
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable is neither drawn nor cropped.
     */
    @Nullable
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            return null;
        }
    }

    private float getFrameHeight() {
        if (frameRect == null) {
            return 0;
        } else {
            return frameRect.bottom - frameRect.top;
        }
    }

    private float getFrameWidth() {
        if (frameRect == null) {
            return 0;
        } else {
            return frameRect.right - frameRect.left;
        }
    }


    private void setImageDrawableInternal(Drawable drawable) {
        super.setImageDrawable(drawable);
        relayout();
    }

    /**
     * Returns without invoking the callback when there is no bitmap or the crop rect is empty. It
     * needs imageRect and frameRect, so it must run after layout. The bitmap is cut on the
     * AsyncTask thread pool, and the result is posted back to the main thread, where cropping is
     * cleared before the callback runs.
     */
    public void cropImage(@NonNull CropCallback callback) {
        final Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        final Rect cropRect = getCropRect(bitmap.getWidth(), bitmap.getHeight());
        if (cropRect.width() > 0 && cropRect.height() > 0) {
            cropping = true;
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                final Bitmap cropBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), null, false);
                UiThreadHandler.getHandler().post(() -> {
                    cropping = false;
                    if (cropBitmap == null) {
                        callback.onCropFailed();
                    } else {
                        callback.onCropped(cropBitmap, cropRect);
                    }
                });
            });
        }
    }

    /**
     * ImageView's own drawing is replaced by drawing the bitmap through imageMatrix, with the
     * mask, border and corners on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        if (!ready) {
            return;
        }
        updateImageMatrix();
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            drawCropOverlay(canvas);
        }
    }

    /**
     * Uses the padding-free size saved by onMeasure rather than the layout bounds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getDrawable() == null) {
            return;
        }
        setupLayout(viewWidth, viewHeight);
    }

    /**
     * Accepts the spec sizes as given whatever their mode, so an unspecified spec can yield 0 and
     * block setupLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fullWidth = MeasureSpec.getSize(widthMeasureSpec);
        int fullHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = fullWidth - getPaddingLeft() - getPaddingRight();
        viewHeight = fullHeight - getPaddingTop() - getPaddingBottom();
        setMeasuredDimension(fullWidth, fullHeight);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false on down also means the rest of that gesture is not delivered here.
        if (!ready || !isEnabled() || cropping) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                resetTouchState();
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                // Once the frame is held, the parent is asked not to intercept, so scrolling
                // containers cannot take over the drag; up or cancel allows interception again.
                if (touchState != TouchState.OUT_OF_BOUNDS) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            // Extra pointers are consumed but ignored; getX and getY read only the first pointer.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            default:
                // Any action besides down, up, cancel, move and pointer down/up ends here.
                Assert.fail();
                return false;
        }
    }

    @Override
    public void setImageBitmap(@NonNull Bitmap bm) {
        // Each setter clears ready before the image changes, so draws and touches wait for the new
        // layout.
        ready = false;
        super.setImageBitmap(bm);
        relayout();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        ready = false;
        setImageDrawableInternal(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        ready = false;
        super.setImageResource(resId);
        relayout();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        ready = false;
        super.setImageURI(uri);
        relayout();
    }

    /**
     * Part of the frame held by the current gesture; onTouchMove picks the move or resize action
     * from it.
     */
    private enum TouchState {
        OUT_OF_BOUNDS,
        CENTER,
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM
    }

    /**
     * Both methods are called through UiThreadHandler's handler; cropRect is in bitmap pixels.
     */
    @MainThread
    public interface CropCallback {
        void onCropped(@NonNull Bitmap cropBitmap, @NonNull Rect cropRect);
        void onCropFailed();
    }
}
