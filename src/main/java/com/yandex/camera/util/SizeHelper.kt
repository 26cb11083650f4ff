/*
 * Picks camera output sizes from a supported list and builds Matrix transforms that carry a camera
 * frame into a view. The choose methods sort sizes into buckets by bounds and by aspect ratio
 * match from isSameAspectRatio, then take the smallest or largest area via SIZE_COMPARATOR. Matrix
 * methods center rectangles at the origin, let a MapMode scale one onto the other, rotate by
 * quarter turns and translate into view pixels.
 */
package com.yandex.camera.util

import android.annotation.TargetApi
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.util.Size
import com.yandex.alicekit.core.utils.Assert
import java.util.Arrays
import java.util.Collections

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal object SizeHelper {

    // orders sizes by their area
    private val SIZE_COMPARATOR = Comparator<Size> { one, another ->
        java.lang.Long.signum(one.width.toLong() * one.height - another.width.toLong() * another.height)
    }

    /**
     * Tolerance is relative to the first argument's ratio, which callers pass as the target. E.g.
     * 16:9 (1.778) vs 4:3 (1.333) with tolerance 0.1: the 0.444 gap exceeds 0.1 × 1.778 = 0.178,
     * so false.
     */
    private fun isSameAspectRatio(size: Size, other: Size, tolerance: Float): Boolean {
        val ratioRes = size.width.toFloat() / size.height
        val ratioRef = other.width.toFloat() / other.height
        return Math.abs(ratioRes - ratioRef) <= tolerance * ratioRes
    }

    /**
     * Rotations are in quarter turns. Rects are origin-centered so scaling and rotation pivot on
     * the center; an odd rotation difference swaps source sides, e.g. 640x480 at rotation 1, base
     * 0 becomes 480x640, and preRotate turns points by -90° before the MapMode scaling.
     */
    private fun buildMatrix(rotation: Int, width: Int, height: Int,
                            baseRotation: Int,
                            sourceWidth: Int, sourceHeight: Int,
                            mapMode: MapMode): Matrix {
        val dstRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        dstRect.centerAtOrigin()

        val srcRect: RectF
        if ((rotation - baseRotation) % 2 == 0) {
            srcRect = RectF(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat())
        } else {
            srcRect = RectF(0f, 0f, sourceHeight.toFloat(), sourceWidth.toFloat())
        }
        srcRect.centerAtOrigin()

        val matrix = Matrix()
        mapMode.createMatrix(srcRect, dstRect, matrix)

        val rotationDif = (rotation - baseRotation) * -90
        matrix.preRotate(rotationDif.toFloat())
        return matrix
    }

    /**
     * Maps source pixels to view pixels. E.g. ADD_BLANKS, 640x480 into 1280x720, no rotation:
     * scale min(2, 1.5) = 1.5 gives 960x720 with 160 px blanks on each side.
     */
    fun createCenteredMatrix(width: Int, height: Int, rotation: Int,
                             sourceWidth: Int, sourceHeight: Int,
                             baseRotation: Int,
                             mapMode: MapMode): Matrix {
        val matrix = buildMatrix(rotation, width, height, baseRotation,
                sourceWidth, sourceHeight, mapMode)
        // Moves the source center to the origin that buildMatrix expects; postTranslate then moves
        // the origin to the view center.
        matrix.preTranslate(-sourceWidth.toFloat() / 2, -sourceHeight.toFloat() / 2)
        matrix.postTranslate(width.toFloat() / 2, height.toFloat() / 2)
        return matrix
    }

    /**
     * Sizes above max in either dimension are skipped. Preference: smallest same-ratio size
     * meeting the minimum, else largest same-ratio one below it, else largest other-ratio one.
     * E.g. 1920x1080, 1280x720, 640x480 with min 1000x600, max 1920x1080, ratio 16:9 gives
     * 1280x720.
     */
    fun chooseOptimalSize(supportSizes: Array<Size>,
                          minImageWidth: Int, minImageHeight: Int,
                          maxImageWidth: Int, maxImageHeight: Int,
                          aspectRatio: Size,
                          sameRatioTolerance: Float): Size {
        val bigEnough = ArrayList<Size>()
        val notBigEnough = ArrayList<Size>()
        val lessThanMaxSize = ArrayList<Size>()
        for (size in supportSizes) {
            if ( size.width <= maxImageWidth && size.height <= maxImageHeight) {
                if (isSameAspectRatio(aspectRatio, size, sameRatioTolerance)) {
                    if (size.width >= minImageWidth && size.height >= minImageHeight) {
                        bigEnough.add(size)
                    } else {
                        notBigEnough.add(size)
                    }
                } else {
                    // In-bounds sizes of another ratio; min bounds aren't checked for them.
                    lessThanMaxSize.add(size)
                }
            }
        }

        // If nothing is within max, the first size is returned unchecked; an empty array throws.
        return when {
            bigEnough.isNotEmpty() -> Collections.min(bigEnough, SIZE_COMPARATOR)
            notBigEnough.isNotEmpty() -> Collections.max(notBigEnough, SIZE_COMPARATOR)
            lessThanMaxSize.isNotEmpty() -> Collections.max(lessThanMaxSize, SIZE_COMPARATOR)
            else -> supportSizes[0]
        }
    }

    /**
     * An empty array makes Collections.max throw NoSuchElementException.
     */
    fun chooseBestSizeForRatio(sizes: Array<Size>,
                               aspectRatio: Size,
                               sameRatioTolerance: Float): Size {
        val withSameRatio = ArrayList<Size>()
        for (size in sizes) {
            if (isSameAspectRatio(aspectRatio, size, sameRatioTolerance)) {
                withSameRatio.add(size)
            }
        }
        return if (withSameRatio.isNotEmpty()) {
            Collections.max(withSameRatio, SIZE_COMPARATOR)
        } else {
            Collections.max(Arrays.asList(*sizes), SIZE_COMPARATOR)
        }
    }

    /**
     * An exact match returns at once. Same-ratio sizes are split by whether both sides fit within
     * wanted. E.g. wanted 1280x720 among 1920x1080, 960x540, 800x600 with a small tolerance gives
     * 1920x1080 with preferLargeSize, else 960x540.
     */
    fun chooseClosestSize(sizes: Array<Size>,
                          wanted: Size,
                          sameRatioTolerance: Float,
                          preferLargeSize: Boolean): Size {
        val biggerSameRatio = ArrayList<Size>()
        val smallerSameRatio = ArrayList<Size>()
        val notLarger = ArrayList<Size>()
        for (supportedSize in sizes) {
            if (supportedSize.width == wanted.width && supportedSize.height == wanted.height) {
                return supportedSize
            }

            val isNotLarger = (supportedSize.width <= wanted.width
                    && supportedSize.height <= wanted.height)
            if (isNotLarger) {
                notLarger.add(supportedSize)
            }
            if (isSameAspectRatio(wanted, supportedSize, sameRatioTolerance)) {
                if (isNotLarger) smallerSameRatio.add(supportedSize) else biggerSameRatio.add(supportedSize)
            }
        }

        // Larger same-ratio sizes count only with preferLargeSize; an empty array throws at
        // sizes[0].
        return when {
            preferLargeSize && biggerSameRatio.isNotEmpty() -> Collections.min(biggerSameRatio, SIZE_COMPARATOR)
            smallerSameRatio.isNotEmpty() -> Collections.max(smallerSameRatio, SIZE_COMPARATOR)
            notLarger.isNotEmpty() -> Collections.max(notLarger, SIZE_COMPARATOR)
            else -> sizes[0]
        }
    }

    /**
     * Takes view pixels, stretches them onto the source rect (sides swapped when baseRotation is
     * odd), then maps them back into the view with rotation and mapMode applied.
     */
    fun createFitMatrix(width: Int, height: Int, rotation: Int,
                        sourceWidth: Int, sourceHeight: Int,
                        baseRotation: Int,
                        mapMode: MapMode): Matrix {
        val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        viewRect.centerAtOrigin()

        val dstWidth = if (baseRotation % 2 == 0) sourceWidth else sourceHeight
        val dstHeight = if (baseRotation % 2 == 0) sourceHeight else sourceWidth
        val fittedRect = RectF(0f, 0f, dstWidth.toFloat(), dstHeight.toFloat())
        fittedRect.centerAtOrigin()

        val fitMatrix = Matrix()
        // FILL scales x and y independently; preTranslate lets it accept top-left-origin view
        // pixels.
        fitMatrix.setRectToRect(viewRect, fittedRect, Matrix.ScaleToFit.FILL)
        fitMatrix.preTranslate(-viewRect.width() / 2, -viewRect.height() / 2)

        // Base 0 because baseRotation's swap is already in dstWidth/dstHeight; no source
        // pre-translate is needed since fitMatrix outputs origin-centered points.
        val backMatrix = buildMatrix(rotation, width, height, 0,
                dstWidth, dstHeight, mapMode)
        backMatrix.postTranslate(width.toFloat() / 2, height.toFloat() / 2)

        // fitMatrix runs first on each point, then backMatrix.
        backMatrix.preConcat(fitMatrix)

        return backMatrix
    }

    /**
     * DISTORT_FILL may change the aspect ratio; ADD_BLANKS keeps it and leaves uncovered parts of
     * dst empty.
     */
    enum class MapMode {
        DISTORT_FILL {
            override fun createMatrix(srcRect: RectF,
                                      dstRect: RectF,
                                      resultMatrix: Matrix) {
                resultMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
            }
        },
        ADD_BLANKS {
            override fun createMatrix(srcRect: RectF,
                                      dstRect: RectF,
                                      resultMatrix: Matrix) {
                resultMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)
            }
        },
        CROP_SIDES {
            override fun createMatrix(srcRect: RectF,
                                      dstRect: RectF,
                                      resultMatrix: Matrix) {
                // fit dst into src, then invert so that src covers dst entirely
                resultMatrix.setRectToRect(dstRect, srcRect, Matrix.ScaleToFit.CENTER)
                // E.g. src 640x480, dst 1280x720: the dst-to-src scale min(0.5, 0.667) = 0.5
                // inverts to 2, so src becomes 1280x960 with 120 px cut at top and bottom.
                val inverted = resultMatrix.invert(resultMatrix)
                // A singular matrix isn't inverted and stays as set; this is reported only when
                // asserts are enabled.
                if (Assert.isEnabled() && !inverted) {
                    Assert.fail("CROP_SIDES matrix creation failed")
                }
            }
        };

        internal abstract fun createMatrix(srcRect: RectF, dstRect: RectF, resultMatrix: Matrix)
     }
}
