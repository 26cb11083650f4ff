/*
 * A ConstraintLayout that inflates the discount badge layout and exposes the badge's description
 * text as discountText.
 */
package ru.yandex.rasp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.databinding.ViewBadgeDiscountVtbBinding

class ViewVtbDiscountBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * The two-argument inflate adds the layout's views straight into this view.
     */
    private val binding = ViewBadgeDiscountVtbBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reads back whatever the TextView currently shows, so a value set on the TextView directly is
     * returned too.
     */
    var discountText: String
        get() = binding.textDescription.text.toString()
        set(value) {
            binding.textDescription.text = value
        }
}
