/*
 * Sizes the pager's height to its tallest child when the parent leaves height open. onMeasure
 * fixes the height to minimumHeight when there are no children, defers to ViewPager for an exact
 * height, and otherwise pins the height to the maximum that maxChildHeight measures.
 */
package ru.yandex.rasp.base.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * View pager that wraps height of biggest page
 */
class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private fun maxChildHeight(contentMaxWidth: Int): Int {
        val childrenCount = childCount
        var maxChildHeight = 0
        for (i in 0 until childrenCount) {
            val child = getChildAt(i)
            // Each child's width is the content width times the adapter's page width for index i,
            // or 1 without an adapter, so 1000 px times 0.5 gives 500 px; the unbounded height
            // yields each child's natural height.
            val childWidthSpec = MeasureSpec.makeMeasureSpec(
                (contentMaxWidth * (adapter?.getPageWidth(i) ?: 1f)).toInt(),
                MeasureSpec.EXACTLY
            )
            val childHeightSpec = MeasureSpec.UNSPECIFIED
            child.measure(childWidthSpec, childHeightSpec)
            maxChildHeight = maxOf(child.measuredHeight, maxChildHeight)
        }
        return maxChildHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minimumHeight, MeasureSpec.EXACTLY))
            return
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Padding is removed so that children are measured against the inner width.
        val contentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val height = maxChildHeight(contentWidth)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    companion object
}
