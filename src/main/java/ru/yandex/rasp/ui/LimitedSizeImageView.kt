/*
 * An image view whose width is capped at maxWidth and whose height is always measured as an exact
 * value derived from that width.
 */
package ru.yandex.rasp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class LimitedSizeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var widthMeasureSpec = widthMeasureSpec
        // Only the size is compared, so a width within the limit keeps the parent's mode.
        if (View.MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
        }
        // Height follows the width with the max height / max width ratio, capped at max height
        val aspect = maxHeight.toDouble() / maxWidth.toDouble()
        // Example: maxWidth 400, maxHeight 200, offered width 600 gives width 400 and height 200.
        // An offered width of 300 gives height 150.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Math.min(maxHeight, (View.MeasureSpec.getSize(widthMeasureSpec) * aspect).toInt()),
                View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
