/*
 * View that sizes itself from a Skeleton built out of a SkeletonProxy. setSkeleton maps the
 * proxy's token through GenericMapper and requests layout. onMeasure then copies the spec sizes
 * into one reused Measures object, lets the skeleton measure against them and builds the view's
 * dimensions from the skeleton's measuredWidth and measuredHeight. Without a skeleton, the default
 * View measurement applies.
 */
package melvirix.render

import android.content.Context
import android.util.AttributeSet
import android.view.View
import melvirix.render.mapper.GenericMapper
import melvirix.render.token.Skeleton

abstract class BaseMelvirixView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    protected var skeleton: Skeleton? = null

    private val measures = Measures()

    private var skeletonProxy: SkeletonProxy? = null

    // Marked final so subclasses cannot bypass skeleton sizing; only the spec sizes reach the
    // skeleton, and their modes are ignored.
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val skeleton = skeleton
        if (skeleton == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        measures.width = width
        measures.height = height
        skeleton.measure(
            context,
            measures,
        )
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(skeleton.measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(skeleton.measuredHeight, MeasureSpec.EXACTLY),
        )
    }

    fun setSkeleton(skeletonProxy: SkeletonProxy) {
        // Proxies compare by raw text, so passing an equal proxy again skips remapping and
        // relayout.
        if (this.skeletonProxy != skeletonProxy) {
            this.skeletonProxy = skeletonProxy
            skeleton =
                GenericMapper.mapToken(
                    skeletonProxy.actual,
                )
            requestLayout()
        }
    }
}
