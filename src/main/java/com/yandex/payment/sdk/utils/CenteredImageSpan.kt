package com.yandex.payment.sdk.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn centred on its text line instead of sitting on the baseline.
 */
internal class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val fontMetrics = paint.fontMetricsInt
        canvas.save()
        canvas.translate(x, (y + (fontMetrics.descent + fontMetrics.ascent) / 2 - drawable.bounds.height() / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
