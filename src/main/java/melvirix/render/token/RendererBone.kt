/*
 * Measures and draws a single bone. Width is resolved against the available width, and height
 * against the available height, or it copies the width. Drawing hands the measured box to the
 * paint.
 */
package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.render.BonePaint
import melvirix.render.Measures
import melvirix.render.util.sizeToPixels

internal class RendererBone(
    private val width: Size,
    private val height: Size?,
    private val corners: Size?
) : Skeleton() {
    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        paint.drawBone(
            context = context,
            xOffset = xOffset,
            yOffset = yOffset,
            zIndex = zIndex,
            width = measuredWidth,
            height = measuredHeight,
            cornerRadius = corners?.let { sizeToPixels(size = it, context = context, max = -1) },
            color = null,
            shimmer = true
        )
    }

    override fun onMeasure(context: Context, measures: Measures) {
        val width = sizeToPixels(size = width, context = context, max = measures.width)
        // With no height, the bone is square. For example, a width that resolves to 40 px gives a
        // 40 by 40 bone.
        val height = height?.let { sizeToPixels(size = it, context = context, max = measures.height) } ?: width
        setMeasuredDimension(width, height)
    }
}
