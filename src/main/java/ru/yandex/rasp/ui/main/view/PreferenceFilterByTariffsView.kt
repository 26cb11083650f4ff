/*
 * A spinner preference for filtering by tariff. Its options are built from
 * SearchFilter.getTariffItems: keys become values and localized titles become labels.
 * setCurrentFilterByTariff turns a stored key into a spinner selection.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import ru.yandex.rasp.R
import ru.yandex.rasp.adapter.main.filter.SearchFilter
import ru.yandex.rasp.adapter.preferences.SpinnerAdapter

class PreferenceFilterByTariffsView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseSpinnerOptionView(context, attrs, defStyle, emptyArray()) {

    init {
        preferenceTitleTextView.setText(R.string.preference_filter_by_tariff_title)
        SearchFilter.getTariffItems().run {
            // Array needs an initial value, so each slot starts as an empty string and is
            // overwritten below at the same index as its title.
            val keys = Array(size) { "" }
            val titles = Array(size) { "" }

            forEachIndexed { index, area ->
                keys[index] = area.key
                titles[index] = area.getTitle(context)
            }

            // Keys and titles share indexes, so a spinner position maps directly to
            // values[position].
            values = keys
            setSpinnerAdapter(
                SpinnerAdapter(
                    context,
                    keys,
                    titles
                )
            )
        }
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.view_layout_preference_spinner_with_title
    }

    fun setCurrentFilterByTariff(currentFilterByTariff: String) {
        // An empty stored filter falls back to the first tariff key.
        selectedValue = if (TextUtils.isEmpty(currentFilterByTariff)) {
            values[0]
        } else {
            currentFilterByTariff
        }

        val selectTariffIndex = values.indexOfFirst { s -> s == selectedValue }

        // The spinner is moved only when its position differs from the one already shown.
        if (spinner.selectedItemPosition != selectTariffIndex) {
            spinner.setSelection(selectTariffIndex)
        }
    }
}
