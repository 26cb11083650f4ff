package com.yandex.payment.sdk.ui.view.payment

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout

/**
 * The screens' pay button: a button whose state says whether it can be pressed, with a title and
 * optional second lines under it. A layout's android:text is its word until the screen sets one.
 */
class PaymentButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Mode {
        Regular
    }

    sealed class State {
        object Disabled : State()
        object Loading : State()
        class Enabled(val mode: Mode = Mode.Regular) : State()
    }

    private val button = Button(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        button.text = attributes.getText(0)
        attributes.recycle()
    }

    var state: State = State.Disabled
        private set

    fun setState(state: State) {
        this.state = state
        button.isEnabled = state is State.Enabled
    }

    fun setText(title: String, subtitle: String? = null, underSubtitle: String? = null) {
        button.text = listOfNotNull(title, subtitle, underSubtitle).joinToString("\n")
    }

    fun setOnPayClickListener(listener: (() -> Unit)?) {
        button.setOnClickListener(listener?.let { { _ -> it() } })
    }
}
