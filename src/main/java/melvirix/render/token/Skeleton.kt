/*
 * Defines the measure-then-draw contract for every rendered node. measure runs the subclass's
 * onMeasure and then checks that it recorded a size through setMeasuredDimension. Parents read
 * measuredWidth and measuredHeight to place their children during draw.
 */
package melvirix.render.token

import android.content.Context
import melvirix.render.BonePaint
import melvirix.render.Measures

abstract class Skeleton {
    /**
     * Set before onMeasure and cleared only by setMeasuredDimension. Its remaining true after
     * onMeasure signals a missing size.
     */
    private var measurePending = false
    /**
     * Stays 0 until the first measure. A node drawn before it is measured uses 0 for its size.
     */
    var measuredWidth: Int = 0
        private set
    var measuredHeight: Int = 0
        private set

    abstract fun onMeasure(context: Context, measures: Measures)

    fun draw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        onDraw(
            context = context,
            xOffset = xOffset,
            yOffset = yOffset,
            zIndex = zIndex,
            paint = paint
        )
    }

    protected abstract fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint)

    fun measure(context: Context, measures: Measures) {
        measurePending = true
        onMeasure(context, measures)
        // Throws IllegalStateException naming the subclass whenever onMeasure returns without
        // having set a size.
        if (measurePending) error("Missing 'setMeasuredDimens' call by ${this::class.java.canonicalName}")
    }

    protected fun setMeasuredDimension(width: Int, height: Int) {
        measuredWidth = width
        measuredHeight = height
        measurePending = false
    }
}
