/*
 * Wraps one child in padding. Measuring turns the four positional sizes into pixel paddings,
 * shrinks the space the child may use, and reports the child's size plus the padding. Drawing
 * shifts the child by the left and top padding, so measure must run first.
 */
package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.render.BonePaint
import melvirix.render.Measures
import melvirix.render.util.sizeToPixels

internal class RendererPadded(
    private val first: Size,
    private val second: Size?,
    private val third: Size?,
    private val fourth: Size?,
    private val child: Skeleton
) : Skeleton() {
    /**
     * These are pixel paddings from the last measure and stay 0 until then. Only left and top move
     * the child; right and bottom only enlarge the measured size.
     */
    private var topPadding = 0
    private var bottomPadding = 0
    private var leftPadding = 0
    private var rightPadding = 0

    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        child.draw(
            context = context,
            xOffset = xOffset + leftPadding,
            yOffset = yOffset + topPadding,
            zIndex = zIndex,
            paint = paint
        )
    }

    override fun onMeasure(context: Context, measures: Measures) {
        // Horizontal sides resolve against the available width, and vertical sides against the
        // available height.
        val (topPadding, rightPadding, bottomPadding, leftPadding) = resolvePaddings()
        this.leftPadding = sizeToPixels(size = leftPadding, context = context, max = measures.width)
        this.rightPadding = sizeToPixels(size = rightPadding, context = context, max = measures.width)
        this.topPadding = sizeToPixels(size = topPadding, context = context, max = measures.height)
        this.bottomPadding = sizeToPixels(size = bottomPadding, context = context, max = measures.height)

        // Example: a single size resolving to 8 px gives 8 on each side, so horizontal and
        // vertical padding are 16 each.
        val horizontalPadding = this.leftPadding + this.rightPadding
        val verticalPadding = this.topPadding + this.bottomPadding
        // Measures is reduced in place for the child and restored afterwards, so any caller that
        // passes the same object on, such as RendererStack, sees the original space.
        val availableWidth = measures.width
        val availableHeight = measures.height
        measures.width -= horizontalPadding
        measures.height -= verticalPadding
        child.measure(context, measures)
        measures.width = availableWidth
        measures.height = availableHeight
        // Continuing the example, a child measured at 100 by 40 inside the reduced space makes
        // this node 116 by 56.
        setMeasuredDimension(
            child.measuredWidth + horizontalPadding,
            child.measuredHeight + verticalPadding
        )
    }

    // One value pads all sides, two values pad vertical and horizontal sides, otherwise each side is given.
    private fun resolvePaddings(): Paddings = if (second == null && third == null && fourth == null) {
        Paddings(
            top = first,
            right = first,
            bottom = first,
            left = first
        )
    } else if (third == null && fourth == null) {
        // Here second cannot be null, because at least one of the three was set and third and
        // fourth are null.
        Paddings(
            top = first,
            right = second!!,
            bottom = first,
            left = second
        )
    } else {
        // This branch means third or fourth is set. Second, third and fourth must all be non-null
        // here, or !! throws.
        Paddings(
            top = first,
            right = second!!,
            bottom = third!!,
            left = fourth!!
        )
    }

    /**
     * The fields are declared top, right, bottom, left, and the destructuring in onMeasure depends
     * on that order.
     */
    private data class Paddings(
        val top: Size,
        val right: Size,
        val bottom: Size,
        val left: Size
    )
}
