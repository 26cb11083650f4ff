/*
 * Lays out children left to right, starting at the inherited offset. Each child's position depends
 * on the measured widths of the children before it.
 */
package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.parser.util.StackMode
import melvirix.render.BonePaint

internal class RendererRow(
    size: Size?,
    mode: StackMode?,
    children: List<Skeleton>
) : Stack(
    size = size,
    orientation = Orientation.HORIZONTAL,
    mode = mode,
    children = children
) {
    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        // Children must be measured before drawing. With offset 4 and spacing 10, children 50 and
        // 60 wide are drawn at xOffset + 4 and xOffset + 64.
        var cursor = xOffset + offset
        children.forEach { item ->
            item.draw(context, cursor, yOffset, zIndex, paint)
            cursor += item.measuredWidth + spacing
        }
    }
}
