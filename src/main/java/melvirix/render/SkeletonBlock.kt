/*
 * Shimmer container that inflates skeleton_block and keeps a reference to the inner
 * RoundedCornersFrameLayout, so the corner radius can be set after construction.
 */
package melvirix.render

import android.content.Context
import android.util.AttributeSet
import com.facebook.shimmer.ShimmerFrameLayout
import melvirix.render.ui.RoundedCornersFrameLayout

class SkeletonBlock
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShimmerFrameLayout(context, attrs) {

    private var innerFrame: RoundedCornersFrameLayout? = null

    init {
        inflate(context, R.layout.skeleton_block, this)
        innerFrame = findViewById(R.id.inner)
    }

    // Does nothing if the inflated layout had no view with the id inner.
    fun setCorners(cornerRadius: Int) {
        innerFrame?.cornersRadius = cornerRadius.toFloat()
    }
}
