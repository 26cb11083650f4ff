/*
 * Caps the room its children get by turning any excess of the measured spec size over
 * passport_maxWidth or passport_maxHeight into equal padding on both sides, then running the
 * normal FrameLayout measure. An unset attribute defaults to NaN, and any comparison with NaN is
 * false, so that axis gets zero padding. Clipping is switched off so children can still draw into
 * the padded area.
 */
package com.yandex.strannik.internal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.strannik.R

/**
 * [FrameLayout] для установки максимальной ширины своего содержимого (xml-атрибут passport_maxWidth),
 * может быть использован как обычный [FrameLayout].
 */
internal class BoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val maxWidth: Float
    private val maxHeight: Float

    init {
        @SuppressLint("CustomViewStyleable")
        val array = context.theme
            .obtainStyledAttributes(attrs, R.styleable.PassportBoundedFrameLayout, 0, 0)
        maxWidth = array.getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxWidth, Float.NaN)
        maxHeight = array.getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxHeight, Float.NaN)
        array.recycle()
        clipToPadding = false
        clipChildren = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // For a spec width of 1000 and maxWidth 600, 200 goes on each side and 600 is left for
        // children; any padding set elsewhere is overwritten on every measure.
        val paddingX = if (width > maxWidth) ((width - maxWidth) / 2).toInt() else 0
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val boundedHeight = measuredHeight.toFloat()
        val paddingY = if (boundedHeight > maxHeight) {
            ((boundedHeight - maxHeight) / 2).toInt()
        } else {
            0
        }
        setPadding(paddingX, paddingY, paddingX, paddingY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
