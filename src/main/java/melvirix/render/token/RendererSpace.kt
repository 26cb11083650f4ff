/*
 * Reserves empty space in a row or column. It draws nothing, but its measured size advances the
 * parent's cursor.
 */
package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.render.BonePaint
import melvirix.render.Measures
import melvirix.render.util.sizeToPixels

internal class RendererSpace(private val value: Size) : Skeleton() {
    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        // no op
    }

    /**
     * The same Size is resolved once with the width as max and once with the height as max, so the
     * two dimensions are computed separately.
     */
    override fun onMeasure(context: Context, measures: Measures) {
        setMeasuredDimension(
            sizeToPixels(size = value, context = context, max = measures.width),
            sizeToPixels(size = value, context = context, max = measures.height)
        )
    }
}
