/*
 * Draws a progress ring as a stroked arc whose sweep is the angle field. The controller sets angle
 * and calls invalidate to redraw it.
 */
package com.yandex.imagesearch.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.yandex.alicekit.core.utils.Dimens
import com.yandex.imagesearch.R

class AutoShotCircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val strokeWidth = Dimens.dipToPixels(2f)

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@AutoShotCircleView.strokeWidth
        color = resources.getColor(R.color.auto_shot_button_color_enabled)
    }
    /**
     * The bounds span the button size, inset by half the stroke so that the centred stroke stays
     * inside the view. A 2dp stroke gives a 1dp inset on each side.
     */
    private val arcBounds: RectF = run {
        val size = resources.getDimension(R.dimen.controls_buttons_size)
        val inset = strokeWidth / 2
        RectF(inset, inset, size - inset, size - inset)
    }

    internal var angle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The sweep starts at 0 degrees, on the right-hand side, and runs clockwise. An angle of
        // 360 draws a full ring.
        canvas.drawArc(arcBounds, 0f, angle, false, paint)
    }
}
