/*
 * FrameLayout that renders a SkeletonProxy as child blocks placed by margins. setSkeletonProxy
 * maps the proxy's token into a Skeleton, removes the old children and posts a draw that passes
 * the nested ShimmerBonePaint to the skeleton. Each drawBone call then adds one SkeletonBlock at
 * the given offsets. onMeasure lets the skeleton measure once per proxy, before the FrameLayout
 * measures its own children. The skeleton and measured fields are shared state, and both are reset
 * whenever a different proxy arrives.
 */
package melvirix.render

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.shimmer.Shimmer
import melvirix.render.mapper.GenericMapper
import melvirix.render.token.Skeleton
import melvirix.render.util.deriveColor
import melvirix.render.util.parseColor

class SkeletonContentView
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var skeletonProxy: SkeletonProxy? = null
    private var skeleton: Skeleton? = null
    // Set after the first skeleton measure and cleared on a new proxy, so later layout passes do
    // not measure the skeleton again.
    private var measured = false
    private val shimmerBonePaint = ShimmerBonePaint()

    private val measures = Measures()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!measured && skeleton != null) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            measures.width = width
            measures.height = height
            skeleton?.measure(
                context,
                measures,
            )
            measured = true
        }
        // This runs on every pass, so children are always measured with the incoming specs,
        // whatever the skeleton did.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setSkeletonProxy(skeletonProxy: SkeletonProxy) {
        if (this.skeletonProxy != skeletonProxy) {
            this.skeletonProxy = skeletonProxy
            this.skeleton =
                GenericMapper.mapToken(
                    skeletonProxy.actual,
                )
            // Cleared so that the next measure pass measures the new skeleton.
            measured = false
            // Removes the blocks of the previous skeleton before new ones are added.
            removeAllViews()
            // Deferred to the view's message queue, so drawing happens after this method returns,
            // and the posted block reads the skeleton field at the moment it runs.
            post {
                skeleton?.draw(context, 0, 0, 0, shimmerBonePaint)
            }
        }
    }

    inner class ShimmerBonePaint : BonePaint {

        /**
         * Reused for every colored bone; each drawBone call sets again every property set below,
         * so those values never carry over from an earlier bone.
         */
        private val highlightBuilder = Shimmer.ColorHighlightBuilder().setAutoStart(true).setBaseAlpha(1f)

        // Alpha channel of the color as a fraction, rounded to two decimals.
        private fun roundAlpha(color: Int): Float {
            // Example: 0x80FFFFFF masks to 0x80000000, which is 128/255 of 0xFF000000, or about
            // 0.502; multiplied by 100 this rounds to 50, giving 0.5.
            val base = 100f
            return Math.rint(((color.toLong() and 0xff000000L).toFloat() / 4278190080L * base).toDouble()).toFloat() / base
        }

        private fun layoutParamsFor(width: Int, height: Int): MarginLayoutParams {
            return MarginLayoutParams(width, height)
        }

        override fun drawBone(
            context: Context,
            xOffset: Int,
            yOffset: Int,
            zIndex: Int,
            width: Int,
            height: Int,
            cornerRadius: Int?,
            color: String?,
            shimmer: Boolean
        ) {
            val proxy = skeletonProxy
            // The proxy's converter rewrites a non-null color; when the converter returns null or
            // no converter exists, the original string is kept.
            val convertedColor = if (color != null) proxy?.colorConverter?.invoke(color) ?: color else color
            val parsedColor = parseColor(convertedColor)
            // A bone with zero width or zero height adds no view at all.
            if (width != 0 && height != 0) {
                val block =
                    SkeletonBlock(context).apply {
                        layoutParams = layoutParamsFor(width, height).apply {
                            topMargin = yOffset
                            leftMargin = xOffset
                        }
                        when {
                            // setShimmer is called only when a color was given; the base color,
                            // its alpha and a highlight derived from the converted color all come
                            // from that one color.
                            color != null -> setShimmer(
                                highlightBuilder
                                    .setAutoStart(shimmer)
                                    .setBaseAlpha(roundAlpha(parsedColor))
                                    .setBaseColor(parsedColor)
                                    .setDropoff(0.8f)
                                    .setHighlightColor(deriveColor(convertedColor, 15))
                                    .setTilt(0F)
                                    .setDuration(2000L)
                                    .build(),
                            )
                        }
                        // The corner radius is applied only when one was given.
                        cornerRadius?.let { setCorners(it) }
                    }
                // Blocks are added in call order, and the margins set above offset each one from
                // the top-left corner of this layout.
                addView(block)
            }
        }
    }

    private companion object
}
