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
 * Transformation to crop avatar photo of [size] pixels with special border, if [hasPlus] is `true`, or to make
 * just simple circle avatar photo otherwise.
 */
internal class AvatarCropTransformation(private val hasPlus: Boolean, private val size: Int) : Transformation {
    /**
     * hasPlus and size change the output, so they are part of the key.
     */
    override val cacheKey = AvatarCropTransformation::class.java.name + "-hasPlus=$hasPlus-size=$size"

    private val strokeWidth = 2.dp
    private val inset = 2.dp // distance between avatar and stroke

    /**
     * The parameter shadows the property: this.size is the size given at construction, and the
     * requested size is ignored.
     */
    override suspend fun transform(input: Bitmap, size: Size) = Bitmap.createBitmap(this.size, this.size, input.config ?: Bitmap.Config.ARGB_8888)
        .drawCroppedBitmap(input)
        .withBorder()

    private fun Bitmap.drawCroppedBitmap(source: Bitmap): Bitmap {
        val canvas = Canvas(this)
        // With plus, the photo shrinks by inset + strokeWidth, leaving a gap inside the gradient
        // ring.
        val targetAvatarRadius = if (hasPlus) size / 2f - (inset + strokeWidth) else size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The circle must be drawn first. SRC_IN then keeps the source only where the circle has
        // pixels, clipping the photo to a disc.
        canvas.drawCircle(size / 2f, size / 2f, targetAvatarRadius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The whole source is stretched into the size square, so its aspect ratio is not kept.
        canvas.drawBitmap(source, null, Rect(0, 0, size, size), paint)
        return this
    }

    private fun Bitmap.withBorder(): Bitmap {
        if (hasPlus) {
            val canvas = Canvas(this)
            canvas.drawBorder()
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
            shader = createGradient(
                PointF(size / 44f, size * 6 / 44f), PointF(size * 43 / 44f, size * 38 / 44f),
                Shader.TileMode.CLAMP,
                gradientStops
            )
        }
        // A stroke is centred on its path. Pulling the radius in by half the stroke width keeps
        // the ring inside the bitmap.
        drawCircle(
            size / 2f,
            size / 2f,
            size / 2f - strokeWidth / 2f,
            paint
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is AvatarCropTransformation && hasPlus == other.hasPlus && size == other.size
    }

    override fun hashCode(): Int {
        return AvatarCropTransformation::class.java.hashCode()
    }
}
