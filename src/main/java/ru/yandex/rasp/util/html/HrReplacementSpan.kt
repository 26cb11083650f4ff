package ru.yandex.rasp.util.html

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws a horizontal line of the given colour and height across the whole width in place of the
 * text it covers.
 */
class HrReplacementSpan(
    private val lineColor: Int,
    private val lineHeight: Float
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = 0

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
        val oldColor = paint.color
        paint.color = lineColor
        val centerY = (top + bottom) / 2f
        canvas.drawRect(x, centerY - lineHeight / 2, canvas.width.toFloat(), centerY + lineHeight / 2, paint)
        paint.color = oldColor
    }
}
