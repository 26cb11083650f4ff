/*
 * An ImageView that passes its width spec as both width and height spec, so it comes out square,
 * sized by the available width.
 */
package com.yandex.strannik.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, set, defStyleAttr) {

    /*
     * Высота измеряется так же, как ширина
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
