/*
 * Layout is told the covered text is spanWidth wide for any paint or text, while draw paints
 * nothing, so that text becomes a blank gap of that size.
 */
package com.yandex.suggest.richview.view.stocks

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.annotation.Dimension

/**
 * Replacement span that displayed as empty space with specified width.
 */
internal class SpaceSpan(@Dimension(unit = Dimension.DP)
                         private val spanWidth: Int) : ReplacementSpan() {

    /**
     * Ignores the paint, so the gap stays the same when the text size changes.
     */
    override fun getSize(paint: Paint, charSequence: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        return spanWidth
    }

    override fun draw(canvas: Canvas, charSequence: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // No-op.
    }
}
