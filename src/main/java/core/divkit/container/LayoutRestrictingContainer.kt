package core.divkit.container

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A frame whose children never measure wider or taller than the room the parent gives it, even
 * when they ask for an unspecified size.
 */
open class LayoutRestrictingContainer(context: Context) : FrameLayout(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(restrict(widthMeasureSpec), restrict(heightMeasureSpec))
    }

    private fun restrict(measureSpec: Int): Int {
        val size = View.MeasureSpec.getSize(measureSpec)
        return if (View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.UNSPECIFIED && size > 0) {
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
        } else {
            measureSpec
        }
    }
}
