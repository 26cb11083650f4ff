/*
 * This ChipGroup, after measuring, removes chips from the end until its height fits within
 * maxLines rows. Each row's height is taken as the tallest child's height, with lineSpacing
 * between rows, and removed chips leave the layout rather than being hidden.
 */
package com.yandex.passport.internal.badges

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.view.children
import com.google.android.material.chip.ChipGroup

@SuppressLint("RestrictedApi")
internal class MaxLinesChipGroup @JvmOverloads @Keep constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipGroupStyle
) : ChipGroup(context, attrs, defStyleAttr) {

    var maxLines = Int.MAX_VALUE
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Computed in Long so a large maxLines does not overflow the limit.
        val limitHeight = paddingTop + paddingBottom +
                (children.maxOfOrNull { it.measuredHeight } ?: 0).toLong() * maxLines +
                lineSpacing.toLong() * (maxLines - 1)
        // Each pass drops the last child and remeasures; e.g. maxLines 2, tallest chip 32, spacing
        // 8, no padding gives a limit of 72.
        while (measuredHeight > limitHeight && childCount > 0) {
            removeViewInLayout(getChildAt(childCount - 1))
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
