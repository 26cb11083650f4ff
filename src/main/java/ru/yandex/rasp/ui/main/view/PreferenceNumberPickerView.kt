/*
 * A stepper that shows an integer between a minimum and a maximum read from XML, with increment
 * and decrement buttons. Every change goes through updateViews. updateViews redraws the number,
 * disables the button at the reached bound and reports the value to onChangeListener. Disabling
 * the buttons at the bounds is what keeps clicks inside the range.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.Locale
import ru.yandex.rasp.R

class PreferenceNumberPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var minValue = 0
    private var maxValue = 0
    private var currentValue = 0

    private lateinit var incrementView: View
    private lateinit var decrementView: View
    private lateinit var numberText: TextView

    var onChangeListener: OnChangeListener? = null

    init { initAttributes(context, attrs) }

    interface OnChangeListener {
        fun onValueChanged(currentValue: Int)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val view = View.inflate(context, R.layout.view_layout_number_picker_preferences, this)

        bindViews(view)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PreferenceNumberPicker,
            0, 0
        ).run {
            // Styleable index 1 is the minimum and index 0 is the maximum; both default to 0. The
            // picker always starts at the minimum.
            minValue = getInt(1, minValue)
            maxValue = getInt(0, maxValue)
            currentValue = minValue
            recycle()
        }

        updateViews()
    }

    private fun bindViews(view: View) {
        incrementView = view.findViewById(R.id.increment)
        decrementView = view.findViewById(R.id.decrement)
        numberText = view.findViewById(R.id.number_view)

        incrementView.setOnClickListener { onIncrementClicked() }
        decrementView.setOnClickListener { onDecrementClicked() }
    }

    private fun onIncrementClicked() {
        currentValue++
        updateViews()
    }

    private fun onDecrementClicked() {
        currentValue--
        updateViews()
    }

    private fun updateViews() {
        // Locale.US keeps the digits ASCII whatever the device language.
        numberText.text = String.format(Locale.US, "%d", currentValue)
        incrementView.apply {
            // At a bound, that button is dimmed to half opacity and disabled. For example, with
            // min 1 and max 3, reaching 3 disables increment while decrement stays active.
            alpha = if (currentValue == maxValue) 0.5f else 1.0f
            isEnabled = currentValue != maxValue
        }
        decrementView.apply {
            alpha = if (currentValue == minValue) 0.5f else 1.0f
            isEnabled = currentValue != minValue
        }
        // Also fires during init, but the listener is still null then, so the first report comes
        // from a later change.
        onChangeListener?.onValueChanged(currentValue)
    }

    fun setCurrentValue(currentValue: Int) {
        // Values outside min..max are ignored silently, leaving the current value and views
        // unchanged.
        if (minValue <= currentValue && currentValue <= maxValue) {
            this.currentValue = currentValue
            updateViews()
        }
    }

    companion object
}
