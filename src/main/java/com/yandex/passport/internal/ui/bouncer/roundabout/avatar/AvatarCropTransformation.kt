package com.yandex.passport.internal.ui.bouncer.roundabout.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation
import com.evraro.size.dp
import com.yandex.passport.common.ui.Colour
import com.yandex.passport.common.ui.createGradient

/**
 * Transformation to crop avatar photo of [sizePx] pixels with special border, if [hasPlus] is
 * `true`, or to make just simple circle avatar photo otherwise.
 */
internal class AvatarCropTransformation(
    private val hasPlus: Boolean,
    private val sizePx: Int,
) : Transformation {

    override val cacheKey = AvatarCropTransformation::class.java.name + "-hasPlus=$hasPlus-size=$sizePx"

    private val strokeWidth = 2.dp
    private val inset = 2.dp // distance between avatar and stroke

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        Bitmap.createBitmap(sizePx, sizePx, input.config ?: Bitmap.Config.ARGB_8888)
            .drawCroppedBitmap(input)
            .withBorder()

    private fun Bitmap.drawCroppedBitmap(source: Bitmap): Bitmap {
        val canvas = Canvas(this)
        // With plus, the photo shrinks by inset + strokeWidth, leaving a gap inside the gradient
        // ring.
        val targetAvatarRadius = if (hasPlus) sizePx / 2f - (inset + strokeWidth) else sizePx / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawCircle(sizePx / 2f, sizePx / 2f, targetAvatarRadius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, null, Rect(0, 0, sizePx, sizePx), paint)
        return this
    }

    private fun Bitmap.withBorder(): Bitmap {
        if (hasPlus) {
            Canvas(this).drawBorder()
        }
        return this
    }

    private val gradientStops = listOf(
        0.0364583f to "#FF48CCE0",
        0.328125f to "#FF505ADD",
        0.640625f to "#FFBE40C0",
        0.958333f to "#FFFBA82B"
    )
        .map { (offset, color) -> offset to Colour(color) }

    private fun Canvas.drawBorder() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@AvatarCropTransformation.strokeWidth.toFloat()
            // The gradient runs across the avatar, from near its top left to near its bottom
            // right, whatever its size.
            shader = createGradient(
                PointF(sizePx / 44f, sizePx * 6 / 44f),
                PointF(sizePx * 43 / 44f, sizePx * 38 / 44f),
                Shader.TileMode.CLAMP,
                gradientStops
            )
        }
        // A stroke is centred on its path. Pulling the radius in by half the stroke width keeps
        // the ring inside the bitmap.
        drawCircle(sizePx / 2f, sizePx / 2f, sizePx / 2f - strokeWidth / 2f, paint)
    }

    override fun equals(other: Any?): Boolean {
        return other is AvatarCropTransformation && hasPlus == other.hasPlus && sizePx == other.sizePx
    }

    override fun hashCode(): Int {
        return 31 * hasPlus.hashCode() + sizePx
    }
}
