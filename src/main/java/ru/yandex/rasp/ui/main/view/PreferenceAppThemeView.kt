/*
 * A horizontal row that inflates a title/value preference layout. It fills the title with the
 * app-theme label and the value with the system-theme label, both fixed in init.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.ViewLayoutPreferenceAppThemeBinding

class PreferenceAppThemeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewLayoutPreferenceAppThemeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        orientation = HORIZONTAL
        binding.apply {
            title.setText(R.string.preference_app_theme)
            value.setText(R.string.preference_system_app_theme)
        }
    }
}
