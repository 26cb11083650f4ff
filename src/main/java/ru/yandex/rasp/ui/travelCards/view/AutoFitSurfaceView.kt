/*
 * Keeps a SurfaceView at a set aspect ratio. Once a ratio is set, the view measures to it by
 * enlarging one side beyond the offered size rather than shrinking the other. The ratio is flipped
 * when the offered bounds are portrait.
 */
package ru.yandex.rasp.ui.travelCards.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.roundToInt

class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    private var aspectRatio = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Zero means no ratio has been set yet, so the offered size is used as is.
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            var newWidth: Int
            var newHeight: Int
            // The ratio is inverted when the bounds are taller than wide. With a 4:3 ratio in
            // 1080x1920 bounds, actualRatio is 0.75 and 1080 < 1440, so the view measures
            // 1440x1920.
            val actualRatio = if (width > height) aspectRatio else 1f / aspectRatio
            if (width < height * actualRatio) {
                newHeight = height
                newWidth = (height * actualRatio).roundToInt()
            } else {
                newWidth = width
                newHeight = (width / actualRatio).roundToInt()
            }
            setMeasuredDimension(newWidth, newHeight)
        }
    }

    fun setAspectRatio(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Size cannot be negative" }
        aspectRatio = width.toFloat() / height.toFloat()
        requestLayout()
    }
}
