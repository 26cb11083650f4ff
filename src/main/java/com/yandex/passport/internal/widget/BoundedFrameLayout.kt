package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.passport.R

/**
 * Keeps content within maxWidth and maxHeight by padding the surplus equally on both sides.
 */
class BoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val maxWidth: Float
    private val maxHeight: Float
    private val basePaddingH = paddingLeft
    private val basePaddingV = paddingTop

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PassportBoundedFrameLayout, 0, 0
        )
        // Float.MAX_VALUE as default leaves a dimension unbounded when the attribute is absent.
        maxWidth = typedArray.getDimension(
            R.styleable.PassportBoundedFrameLayout_passport_maxWidth,
            Float.MAX_VALUE
        )
        maxHeight = typedArray.getDimension(
            R.styleable.PassportBoundedFrameLayout_passport_maxHeight,
            Float.MAX_VALUE
        )
        typedArray.recycle()
        // Children may still draw into the padding added below.
        setClipToPadding(false)
        setClipChildren(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var paddingH = basePaddingH
        if (measuredWidth > maxWidth) {
            // Example: 1000px offered, maxWidth 600 gives 200px padding on left and right.
            paddingH = ((measuredWidth - maxWidth) / 2).toInt()
        }
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        var paddingV = basePaddingV
        if (measuredHeight > maxHeight) {
            paddingV = ((measuredHeight - maxHeight) / 2).toInt()
        }
        // Padding must be set before super.onMeasure so children are measured inside the reduced
        // area.
        setPadding(paddingH, paddingV, paddingH, paddingV)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
