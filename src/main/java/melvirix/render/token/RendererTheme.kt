package melvirix.render.token

import android.content.Context
import melvirix.parser.util.Size
import melvirix.render.BonePaint
import melvirix.render.Measures
import melvirix.render.util.sizeToPixels

internal class RendererTheme(
    private val color: String,
    private val corners: Size,
    private val shimmer: Int?,
    private val child: Skeleton
) : Skeleton() {
    /**
     * A null shimmer keeps what the bone or an inner theme passes in (a bone passes on); 0 turns
     * it off and any other value turns it on.
     */
    private val themedPaint = ThemedBonePaint(
        fillColor = color,
        corners = corners,
        shouldShimmer = shimmer?.toBoolean()
    )

    override fun onDraw(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, paint: BonePaint) {
        // The delegate is replaced on each draw, so the paint passed in from outside is the one
        // used. Until the first draw, drawBone does nothing.
        themedPaint.setDelegate(paint)
        child.draw(
            context = context,
            xOffset = xOffset,
            yOffset = yOffset,
            zIndex = zIndex,
            paint = themedPaint
        )
    }

    override fun onMeasure(context: Context, measures: Measures) {
        child.measure(context, measures)
        setMeasuredDimension(child.measuredWidth, child.measuredHeight)
    }

    private class ThemedBonePaint(
        private val fillColor: String,
        private val corners: Size,
        private val shouldShimmer: Boolean?
    ) : BonePaint {
        private var delegate: BonePaint? = null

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
            // A corner radius or color passed in wins, and the theme fills only nulls, so an inner
            // theme overrides an outer one. Shimmer is the reverse: a theme with a count decides,
            // and one without keeps the value passed in.
            delegate?.drawBone(
                context = context,
                xOffset = xOffset,
                yOffset = yOffset,
                zIndex = zIndex,
                width = width,
                height = height,
                cornerRadius = cornerRadius ?: sizeToPixels(size = corners, context = context, max = -1),
                color = color ?: fillColor,
                shimmer = shouldShimmer ?: shimmer
            )
        }

        fun setDelegate(delegate: BonePaint) {
            this.delegate = delegate
        }
    }
}

/**
 * Any nonzero value is true.
 */
internal fun Int.toBoolean() = this != 0
