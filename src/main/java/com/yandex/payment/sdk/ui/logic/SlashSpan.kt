/*
 * Draws the span's text followed by a space, a slash and a space, and reports a width that
 * includes those three extra characters so that layout reserves room for them.
 */
package com.yandex.payment.sdk.ui.logic

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class SlashSpan: ReplacementSpan() {

    private val buffer = StringBuilder()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        buffer.apply {
            // The buffer is reused on every draw, so it is cleared first; otherwise text from
            // earlier draws would build up.
            setLength(0)
            append(text.subSequence(start, end))
            append(" / ")
        }
        canvas.drawText(buffer, 0, buffer.length, x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int =
        (
            paint.measureText(" ", 0, 1) * 2
            + paint.measureText("/", 0, 1)
            + paint.measureText(text, start, end)
        ).toInt()
}
