/*
 * A ConstraintLayout that inflates its preference-progress binding into itself. It exposes
 * setData, which takes a PreferenceProgressData.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.databinding.ViewLayoutPreferenceProgressBinding
import ru.yandex.rasp.ui.main.settings.PreferenceProgressData

class PreferenceProgressView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * With no primary constructor, this initializer runs inside each secondary constructor after
     * its super call, so every construction path inflates the layout.
     */
    private val binding = ViewLayoutPreferenceProgressBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(preferenceProgressData: PreferenceProgressData) {
        binding.title.text = throw NullPointerException()
    }
}
