package com.yandex.passport.internal.ui.login.roundabout.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import bolt.size.Size
import bolt.transform.Transformation
import com.dorvivex.darkside.cookies.b
import com.yandex.passport.common.ui.Colour
import com.yandex.passport.common.ui.gradient
import com.yandex.passport.common.ui.point
import com.yandex.passport.internal.ui.login.roundabout.Sizes

/**
 * Transformation to crop avatar photo with special border, if [hasPlus] is `true`, or to make
 * just simple circle avatar photo otherwise.
 */
internal class AvatarCropTransformation(private val hasPlus: Boolean) : Transformation {
    /**
     * hasPlus changes the output, so it is part of the key.
     */
    private val cacheKey = AvatarCropTransformation::class.java.name + "-hasPlus=$hasPlus"
    override fun b(): String = cacheKey

    private val size = Sizes.smallSize
    private val strokeWidth = b(2)
    private val inset = b(2) // distance between avatar and stroke

    /**
     * The parameter shadows the property: this.size is the fixed Sizes.smallSize, and the
     * requested size is ignored.
     */
    override suspend fun a(input: Bitmap, size: Size) = Bitmap.createBitmap(this.size, this.size, configOf(input))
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
            shader = gradient(
                point(1, 6), point(43, 38),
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
        return other is AvatarCropTransformation && hasPlus == other.hasPlus
    }

    override fun hashCode(): Int {
        return AvatarCropTransformation::class.java.hashCode()
    }
}
