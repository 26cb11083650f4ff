/*
 * Switches one view between a loading spinner and a success or failure image, driven only by the
 * state property. Setting state, directly or through applyState from Java, stores it and redraws
 * through render. The exit button shows only while loading, and only if a callback was set before
 * the state. render reads exitButtonCallback at that moment, and setExitButtonCallback does not
 * redraw.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkViewProgressResultBinding

/**
 * Shows the progress of an operation and then its result: a spinner with a text while loading,
 * an image with a text once it succeeded or failed.
 */
internal class ProgressResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    sealed class State {
        /**
         * withExitButton false hides the button that lets the user leave while waiting.
         */
        data class Loading(val text: String, val withExitButton: Boolean = true) : State()
        data class Success(val text: String) : State()
        data class Failure(val text: String) : State()
    }

    private val binding: PaymentsdkViewProgressResultBinding
    private var exitButtonCallback: (() -> Unit)? = null

    /**
     * Null is stored but not rendered, so the view keeps showing the previous state.
     */
    var state: State? = null
        set(value) {
            field = value
            value?.let { render(it) }
        }

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewProgressResultBinding.inflate(LayoutInflater.from(getContext()), this)
        // The click is forwarded only if a callback is set at the time of the click, so a missing
        // callback makes it a no-op.
        binding.closeButton.setOnPayClickListener { exitButtonCallback?.invoke() }
    }

    /**
     * The JVM name differs from the property setter's own setState, which would otherwise clash
     * with this method.
     */
    @JvmName("applyState")
    fun setState(state: State) {
        this.state = state
    }

    fun setExitButtonCallback(callback: () -> Unit) {
        exitButtonCallback = callback
    }

    fun setBrandIconVisible(visible: Boolean) {
        binding.brandImage.isVisible = visible
    }

    private fun render(state: State) {
        binding.progressBar.isVisible = state is State.Loading
        binding.resultImage.isVisible = state !is State.Loading
        // Example: Loading with withExitButton true but no callback yet keeps the button hidden
        // until state is set again after the callback.
        binding.closeButton.isVisible = state is State.Loading && state.withExitButton && exitButtonCallback != null
        when (state) {
            is State.Loading -> binding.resultText.text = state.text
            is State.Success -> {
                binding.resultImage.setImageResource(R.drawable.paymentsdk_ic_result_success)
                binding.resultText.text = state.text
            }
            is State.Failure -> {
                binding.resultImage.setImageResource(R.drawable.paymentsdk_ic_result_failure)
                binding.resultText.text = state.text
            }
        }
    }
}
