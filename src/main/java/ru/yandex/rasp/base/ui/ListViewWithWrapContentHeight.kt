package ru.yandex.rasp.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 * Case: должны быть все Views внутри.
 * Отличие от обычного: height выставляется по количеству элементов.
 */
class ListViewWithWrapContentHeight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Int.MAX_VALUE shr 2 is the largest size a MeasureSpec holds, since its top two bits
        // carry the mode. AT_MOST lets the list measure every item, and the parent's height spec
        // is ignored.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(
            Int.MAX_VALUE shr 2,
            View.MeasureSpec.AT_MOST
        )

        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
