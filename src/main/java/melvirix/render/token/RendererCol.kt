/*
 * Lays out children top to bottom, starting at the inherited offset. Each child's position depends
 * on the measured heights of the children before it.
 */
package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.parser.util.StackMode
import melvirix.render.BonePaint

internal class RendererCol(
    size: Size?,
    mode: StackMode?,
    children: List<Skeleton>
) : Stack(
    size = size,
    orientation = Orientation.VERTICAL,
    mode = mode,
    children = children
) {
    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        // Children must be measured before drawing. With offset 0 and spacing 8, children 20 and
        // 30 high are drawn at yOffset and yOffset + 28.
        var cursor = yOffset + offset
        children.forEach { item ->
            item.draw(context, xOffset, cursor, zIndex, paint)
            cursor += item.measuredHeight + spacing
        }
    }
}
