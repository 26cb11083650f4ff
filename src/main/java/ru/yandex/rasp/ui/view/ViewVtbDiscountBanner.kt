/*
 * A FrameLayout that inflates the discount banner layout and exposes its title text as a property.
 * At construction it takes full parent width and wraps its height.
 */
package ru.yandex.rasp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.yandex.rasp.databinding.ViewBannerDiscountVtbBinding

class ViewVtbDiscountBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewBannerDiscountVtbBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Backed directly by the title TextView, so reading returns its current text.
     */
    var title: String
        get() = binding.textTitle.text.toString()
        set(value) {
            binding.textTitle.text = value
        }

    init {
        // Lets a banner created in code fill its parent's width. When the banner is inflated from
        // XML, the params the parent builds are applied later and replace these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

}
