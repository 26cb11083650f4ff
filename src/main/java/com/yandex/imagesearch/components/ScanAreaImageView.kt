/*
 * Shows a bitmap scaled to fit and centered, with a four-corner quadrilateral over it that the
 * user can drag. setImageBitmap uses the measured size to compute the image size and offset,
 * parses fractional corners into image pixels, and builds the outline and the darkening mask.
 * TouchHelper grabs a corner near the finger and moves it by the finger's delta, clamped to the
 * image. ConvexHelper must accept each move, and accepted moves rebuild the paths. scanArea turns
 * the corners back into 0..1 fractions.
 */
package com.yandex.imagesearch.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatImageView
import com.yandex.alicekit.core.utils.Assert
import com.yandex.alicekit.core.views.dpToPx
import com.yandex.imagesearch.R
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class ScanAreaImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * True only once setImageBitmap produced a nonzero scaled width; drawing, touch handling and
     * path building all depend on it.
     */
    private val hasImage: Boolean get() = imageWidth > 0

    private val handleRadius = context.dpToPx(10) // radius of edge point

    private var imageWidth = 0  // width of image, px
    private var imageHeight = 0 // height of image, px
    private var offsetX = 0     // x - coordinate of top left image corner
    private var offsetY = 0     // y - coordinate of top left image corner

    /**
     * Four corners in image-local pixels without the view offset, kept in outline order;
     * neighbours are found by wrapping the index.
     */
    private lateinit var points: Array<Point>

    private val areaPath = Path()  // path of scan area
    private val maskPath = Path()  // path of screen without scan area

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = SquareCropImageView.STROKE_WIDTH.toFloat()
        color = resources.getColor(R.color.crop_view_apply_button_color)
        style = Paint.Style.STROKE
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = 0x4C000000
        style = Paint.Style.FILL
    }

    private fun getPoint(index: Int): Point {
        // Wraps indices both ways; e.g. with 4 points, -1 gives points[3] and 5 gives points[1].
        return points[(index + points.size) % points.size]
    }

    private fun rebuildPaths() {
        Assert.assertTrue(hasImage)
        areaPath.reset()
        // Offsets turn image-local corners into view coordinates; the path is closed back to
        // corner 0 explicitly.
        areaPath.moveTo((offsetX + points[0].x).toFloat(), (offsetY + points[0].y).toFloat())
        for (i in 1 until points.size) {
            areaPath.lineTo((offsetX + points[i].x).toFloat(), (offsetY + points[i].y).toFloat())
        }
        areaPath.lineTo((offsetX + points[0].x).toFloat(), (offsetY + points[0].y).toFloat())
        maskPath.reset()
        maskPath.addRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), Path.Direction.CW)
        maskPath.addPath(areaPath)
        // EVEN_ODD turns the quadrilateral into a hole in the full-view rectangle, so fillPaint
        // darkens only what lies outside it.
        maskPath.fillType = Path.FillType.EVEN_ODD
    }

    val scanArea: List<PointF>
        get() = ScanAreaHelper.toPointFs(points, imageWidth, imageHeight)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasImage) return
        canvas.drawPath(maskPath, fillPaint)
        canvas.drawPath(areaPath, strokePaint)
        for (i in points.indices) {
            val x = offsetX + points[i].x
            val y = offsetY + points[i].y
            canvas.drawCircle(x.toFloat(), y.toFloat(), handleRadius.toFloat(), strokePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (hasImage && isEnabled) touchHelper.onTouch(event) else false
    }

    fun setImageBitmap(bm: Bitmap, scanArea: String?) {
        setImageBitmap(bm)
        // Fit-inside scale: a 1000x500 bitmap in a 500x500 view gives scale 0.5, an image of
        // 500x250, offsetX 0 and offsetY 125.
        val scale = min(measuredWidth / bm.width.toFloat(), measuredHeight / bm.height.toFloat())
        imageWidth = (bm.width * scale).roundToInt()
        imageHeight = (bm.height * scale).roundToInt()
        offsetX = (measuredWidth - imageWidth) / 2
        offsetY = (measuredHeight - imageHeight) / 2
        points = ScanAreaHelper.parseScanArea(scanArea, imageWidth, imageHeight)
        rebuildPaths()
    }

    private val touchHelper = TouchHelper()

    private inner class TouchHelper {

        private val touchSlop = context.dpToPx(30)
        private lateinit var lastTouch: Point
        private var activeIndex = -1
        private val convexHelper = ConvexHelper()

        private val isTouching: Boolean get() = activeIndex >= 0

        private fun toLocal(e: MotionEvent): Point {
            return Point(e.x.toInt() - offsetX, e.y.toInt() - offsetY)
        }

        fun onTouch(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouch = toLocal(event)
                    // Find point under finger
                    for (i in points.indices) {
                        // Later matches overwrite earlier ones, so when corners lie within the
                        // slop of each other, the highest index wins.
                        if (abs(points[i].x - lastTouch.x) <= touchSlop && abs(points[i].y - lastTouch.y) <= touchSlop) {
                            activeIndex = i
                        }
                    }
                    // Only a grabbed corner stops the parent from intercepting; otherwise the down
                    // still falls through to the final return true.
                    if (isTouching) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> if (isTouching) {
                    with(event) {
                        val touch = toLocal(this)
                        // The new position is the old corner plus (touch - lastTouch), clamped to
                        // the image; e.g. corner x 100, last touch 90, touch 95 gives 105.
                        val x = points[activeIndex].x + touch.x
                        val newX = (x - lastTouch.x).clamp(imageWidth)
                        val y = points[activeIndex].y + touch.y
                        val newY = (y - lastTouch.y).clamp(imageHeight)
                        val newPoint = Point(newX, newY)
                        // lastTouch advances only on accepted moves, so a rejected move's delta
                        // carries into the next event.
                        if (convexHelper.isValidPosition(newPoint, activeIndex)) {
                            lastTouch = touch
                            points[activeIndex] = newPoint
                            rebuildPaths()
                            invalidate()
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    activeIndex = -1
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> return false
            }
            return true
        }
    }

    private inner class ConvexHelper {

        /**
         * Treats the segment from the old corner to the new position as the move path. The move is
         * rejected if that path crosses the line through both neighbours, or the lines joining
         * each neighbour to the opposite corner. With four points, index+2 and index-2 name the
         * same opposite corner.
         */
        fun isValidPosition(newPosition: Point, index: Int): Boolean {
            val nextPoint = getPoint(index + 1)
            val prevPoint = getPoint(index - 1)
            val startPoint = points[index]
            val line1 = Line(newPosition, startPoint)
            return (!line1.intersects(prevPoint, nextPoint)
                && !line1.intersects(nextPoint, getPoint(index + 2))
                && !line1.intersects(prevPoint, getPoint(index - 2)))
        }
    }

    @VisibleForTesting
    internal object ScanAreaHelper {

        private fun normalize(x: Int, imageSize: Int): Float {
            // Values at or past the last pixel map to exactly 1; others are clamped to at least 0
            // and divided by the size, e.g. 249 at width 500 gives 0.498.
            return if (x.coerceAtLeast(0) >= imageSize - 1) 1f else x.clamp(imageSize) / imageSize.toFloat()
        }

        fun toPointFs(points: Array<Point>, imageWidth: Int, imageHeight: Int): List<PointF> {
            // With no image set, this asserts and yields an empty list.
            if (imageWidth == 0 || imageHeight == 0) {
                Assert.fail("image not yet initialized")
                return ArrayList()
            }
            val pointFs: MutableList<PointF> = ArrayList(points.size)
            for (point in points) {
                pointFs.add(PointF(normalize(point.x, imageWidth), normalize(point.y, imageHeight)))
            }
            return pointFs
        }

        fun parseScanArea(scanArea: String?, imageWidth: Int, imageHeight: Int): Array<Point> {
            try {
                if (scanArea != null) {
                    val coords = scanArea.split(";")
                    val rawCoordinates = ArrayList<Int>(coords.size)
                    for (i in coords.indices) {
                        // Values alternate x;y as fractions scaled by size minus 1; e.g. "0.5;1"
                        // on a 501x301 image gives 250 and 300.
                        rawCoordinates.add((coords[i].trim().toFloat() * (if (i % 2 == 1) imageHeight - 1 else imageWidth - 1)).roundToInt())
                    }
                    // Exactly eight numbers, four corners, are required; any other count is
                    // handled like unparsable text.
                    if (rawCoordinates.size != 8) throw NumberFormatException("incorrect scan area coordinates")
                    return arrayOf(
                            Point(rawCoordinates[0].clamp(imageWidth), rawCoordinates[1].clamp(imageHeight)),
                            Point(rawCoordinates[2].clamp(imageWidth), rawCoordinates[3].clamp(imageHeight)),
                            Point(rawCoordinates[4].clamp(imageWidth), rawCoordinates[5].clamp(imageHeight)),
                            Point(rawCoordinates[6].clamp(imageWidth), rawCoordinates[7].clamp(imageHeight))
                    )
                }
            } catch (e: NumberFormatException) {
                // Malformed input goes through Assert.fail and then, like null input, reaches the
                // full-image rectangle below.
                Assert.fail("incorrect scan area coordinates: $scanArea")
            }
            // The default corners cover the whole image, starting at top-left and going clockwise
            // on screen.
            return arrayOf(
                    Point(0, 0),
                    Point(imageWidth - 1, 0),
                    Point(imageWidth - 1, imageHeight - 1),
                    Point(0, imageHeight - 1)
            )
        }
    }
}
