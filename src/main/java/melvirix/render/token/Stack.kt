/*
 * Measures a row or column of children and turns the leftover main-axis space into spacing and
 * offset for the StackMode. Orientation picks which of width and height is main and which is
 * cross, and the private helpers hide that swap. Subclasses read spacing and offset after
 * onMeasure has run.
 */
package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.parser.util.StackMode
import melvirix.render.Measures
import melvirix.render.util.sizeToPixels
import kotlin.math.max

/**
 * Lays children in a line; onMeasure sizes the stack and sets spacing and offset for subclasses to
 * read when placing them.
 */
abstract class Stack(
        private val size: Size?,
        private val orientation: Orientation,
        private val mode: StackMode?,
        protected val children: List<Skeleton>
) : Skeleton() {

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Gap between neighbouring children along the main axis. It is nonzero only for SpaceBetween
     * and SpaceAround, and only set once onMeasure has run.
     */
    protected var spacing: Int = 0
        private set

    /**
     * Main-axis position of the first child. For End it equals the free space, e.g. 40 when 200 is
     * available and the children use 160.
     */
    protected var offset: Int = 0
        private set

    private fun getCrossLength(
            measures: Measures
    ): Int =
            when (orientation) {
                Orientation.VERTICAL -> measures.width
                Orientation.HORIZONTAL -> measures.height
            }

    /**
     * With ignoreSize false, an explicit size replaces the available length, and a Percents size
     * takes its share of it. With true, the raw measures value is returned, as when measures holds
     * a child's size.
     */
    private fun resolveMainLength(
            context: Context,
            measures: Measures,
            ignoreSize: Boolean
    ): Int {
        var length =
                when (orientation) {
                    Orientation.VERTICAL -> measures.height
                    Orientation.HORIZONTAL -> measures.width
                }
        if (!ignoreSize && size != null) {
            length = sizeToPixels(size, context, length)
        }
        return length
    }

    private fun getMode(): StackMode = mode ?: StackMode.Start

    private fun setMainOffset(measures: Measures, position: Int) {
        when (orientation) {
            Orientation.VERTICAL -> measures.width = position
            Orientation.HORIZONTAL -> measures.height = position
        }
    }

    private fun setCrossOffset(measures: Measures, position: Int) {
        when (orientation) {
            Orientation.VERTICAL -> measures.height = position
            Orientation.HORIZONTAL -> measures.width = position
        }
    }

    override fun onMeasure(context: Context, measures: Measures) {
        val mainLength = resolveMainLength(context, measures, false)
        var usedLength = 0
        val crossLength = getCrossLength(measures)
        var crossSize = 0
        var freeSpace = mainLength
        for (child in children) {
            // The previous child's size overwrote measures, so both lengths are reset to the
            // stack's own before the next child is measured.
            setCrossOffset(measures, mainLength)
            setMainOffset(measures, crossLength)
            child.measure(context, measures)
            measures.apply {
                width = child.measuredWidth
                height = child.measuredHeight
            }
            // The caller's measures object serves as scratch, so after the loop it holds the last
            // child's size.
            val childSize = resolveMainLength(context, measures, true)
            val childCross = getCrossLength(measures)
            if (childCross > crossSize) {
                crossSize = childCross
            }
            usedLength += childSize
            // freeSpace goes negative when the children overflow, which makes the End and Center
            // offsets negative.
            freeSpace -= childSize
        }
        val mode = getMode()
        spacing =
                when (mode) {
                    // For example, 3 children with 100 free give gaps of 50. The max keeps one or
                    // zero children from dividing by zero or by a negative count.
                    StackMode.SpaceBetween -> freeSpace / max(children.lastIndex, 1)
                    // For example, 3 children with 100 free give 25 before, between and after the
                    // children.
                    StackMode.SpaceAround -> freeSpace / (children.size + 1)
                    else -> 0
                }
        offset =
                when (mode) {
                    StackMode.End -> freeSpace
                    StackMode.Center -> freeSpace / 2
                    StackMode.SpaceAround -> spacing
                    else -> 0
                }
        // The main length is mainLength when the stack has an explicit size, else the sum of the
        // children; leftover space shows only in spacing and offset.
        val mainSize = if (size != null) mainLength else usedLength
        when (orientation) {
            Orientation.VERTICAL -> setMeasuredDimension(crossSize, mainSize)
            Orientation.HORIZONTAL -> setMeasuredDimension(mainSize, crossSize)
        }
    }
}
