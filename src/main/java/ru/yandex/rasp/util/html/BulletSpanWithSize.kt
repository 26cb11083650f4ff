package ru.yandex.rasp.util.html

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A bullet with its own gap, colour and radius, for platforms whose BulletSpan takes only the gap
 * and the colour.
 */
class BulletSpanWithSize(
    private val gapWidth: Int,
    private val color: Int,
    private val bulletRadius: Int
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // The bullet is drawn only on the first line of the item.
        if ((text as Spanned).getSpanStart(this) != start) return
        val oldStyle = paint.style
        val oldColor = paint.color
        paint.color = color
        paint.style = Paint.Style.FILL
        val centerY = (top + bottom) / 2f
        canvas.drawCircle(x + dir * bulletRadius.toFloat(), centerY, bulletRadius.toFloat(), paint)
        paint.color = oldColor
        paint.style = oldStyle
    }
}
