/*
 * A FrameLayout that clips its own drawing and its children's to rounded corners. onMeasure
 * records the measured size in bounds, and draw passes bounds, cornersRadius and the two corner
 * flags to DrawHelper before FrameLayout draws inside that clip. The radius and flags come from
 * XML attributes, and a later radius change redraws the view.
 */
package melvirix.render.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import melvirix.render.R

class RoundedCornersFrameLayout @JvmOverloads constructor(context: Context,
                                                          attributeSet: AttributeSet? = null,
                                                          defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val drawHelper: DrawHelper

    /**
     * Stays empty until the first onMeasure, so earlier draws get no clip, because DrawHelper
     * needs at least twice the radius in each dimension.
     */
    private val bounds: Rect

    private var roundTopCorners: Boolean = true
    private var roundBottomCorners: Boolean = true

    var cornersRadius: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        if (attributeSet != null) {
            val styledAttrs =
                    context.obtainStyledAttributes(
                            attributeSet,
                            R.styleable.RoundedCornersFrameLayout,
                            defStyleAttr,
                            0
                    )
            // When the attribute is absent, this falls back to the current radius, which is 0 at
            // this point.
            val cornersRadius =
                    styledAttrs.getDimension(
                            R.styleable.RoundedCornersFrameLayout_cornerRadius,
                            this.cornersRadius
                    )
            roundTopCorners =
                    styledAttrs.getBoolean(
                            R.styleable.RoundedCornersFrameLayout_roundTopCorners,
                            true
                    )
            roundBottomCorners =
                    styledAttrs.getBoolean(
                            R.styleable.RoundedCornersFrameLayout_roundBottomCorners,
                            true
                    )
            // Assigned through the property so that its setter runs and invalidates when the value
            // changes.
            this.cornersRadius = cornersRadius
            styledAttrs.recycle()
        }
        drawHelper = DrawHelper()
        bounds = Rect()
    }

    override fun draw(canvas: Canvas) {
        // The matching restore removes the clip after drawing, so it does not carry over to
        // whatever the canvas draws next.
        canvas.save()
        drawHelper.clipRoundedRect(
                canvas,
                bounds,
                cornersRadius,
                roundTopCorners,
                roundBottomCorners
        )
        super.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds.set(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * Unlike assigning cornersRadius directly, this invalidates even when the radius is unchanged.
     */
    fun setRadius(cornersRadius: Float) {
        this.cornersRadius = cornersRadius
        invalidate()
    }
}
