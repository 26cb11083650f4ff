/*
 * A horizontal two-item switch between the suburbs and trains verticals. A tap does not change the
 * highlight by itself: it only reports the tapped vertical through onVerticalClicked. The caller
 * must then assign selectedVertical for the highlight to move.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.ViewVerticalsSelectorBinding

class VerticalsSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, R.style.VerticalSelector) {

    /**
     * Inflates the layout with this view passed as the parent.
     */
    private val binding = ViewVerticalsSelectorBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        setupClickListeners()
    }

    /**
     * Defaults to a no-op handler, so taps made before a listener is assigned are ignored.
     */
    var onVerticalClicked: (SelectedVertical) -> Unit = ::emptyVerticalClickHandler

    /**
     * The initializer does not run the setter, so no item is highlighted until the property is
     * first assigned.
     */
    var selectedVertical: SelectedVertical = SelectedVertical.SUBURBS
        set(value) {
            field = value
            updateSelection(value)
        }

    private fun setupClickListeners() {
        binding.textVerticalTrains.setOnClickListener {
            onVerticalClicked(SelectedVertical.TRAINS)
        }
        binding.textVerticalSuburbs.setOnClickListener {
            onVerticalClicked(SelectedVertical.SUBURBS)
        }
    }

    private fun emptyVerticalClickHandler(vertical: SelectedVertical) {
        // Pass
    }

    /**
     * Clears the other item before highlighting the chosen one, so only one item is styled as
     * active.
     */
    private fun updateSelection(
        vertical: SelectedVertical,
    ) = when (vertical) {
        SelectedVertical.SUBURBS -> {
            setUnselected(binding.textVerticalTrains)
            setSelected(binding.textVerticalSuburbs)
        }
        SelectedVertical.TRAINS -> {
            setUnselected(binding.textVerticalSuburbs)
            setSelected(binding.textVerticalTrains)
        }
    }

    private fun setSelected(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_shape_verticals_selector_active_item)
        textView.setTextAppearance(textView.context, R.style.TitleStyle_M)
    }

    private fun setUnselected(textView: TextView) {
        // Clearing the background removes the active-item shape that setSelected applied.
        textView.background = null
        textView.setTextAppearance(textView.context, R.style.SecondaryTextStyle_M)
    }
}
