/*
 * Layers children on top of one another. Every child is drawn at the same offset, each on the next
 * z index. The stack always takes the full available space as its own size.
 */
package melvirix.render.token

import android.content.Context
import melvirix.render.BonePaint
import melvirix.render.Measures

internal class RendererStack(private val children: List<Skeleton>) : Skeleton() {
    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        // Layers are assigned in list order, so later children lie above earlier ones. Starting at
        // zIndex 2, three children get 2, 3 and 4.
        var layer = zIndex
        children.forEach { item ->
            item.draw(
                context = context,
                xOffset = xOffset,
                yOffset = yOffset,
                zIndex = layer,
                paint = paint
            )
            layer++
        }
    }

    override fun onMeasure(context: Context, measures: Measures) {
        // The stack's own size ignores its children. Every child receives the same Measures
        // object, which is why RendererPadded restores it after changing it.
        setMeasuredDimension(measures.width, measures.height)
        children.forEach { item -> item.measure(
            context = context,
            measures = measures
        )}
    }
}
