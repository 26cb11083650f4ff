/*
 * A FrameLayout whose only work is inflating its panel layout into itself at construction. The
 * binding holds the views, but nothing here reads them.
 */
package ru.yandex.rasp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.yandex.rasp.databinding.ViewPanelCredistoryBinding

class ViewCredistoryPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewPanelCredistoryBinding.inflate(LayoutInflater.from(context), this, true)

}
