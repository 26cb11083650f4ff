/*
 * Drives a resend button's text and clickability from a deadline timestamp. Setting deadline calls
 * updateButton, which shows the plain resend text before the first click, or else restarts a
 * main-thread runnable that shows the seconds left every second and makes the button clickable
 * once the deadline passes. A click marks the button as used and invokes the callback only if the
 * deadline has already passed. The clicked flag is carried across recreation by saveState and
 * restoreState, and cancelTimer drops a queued tick.
 */
package com.yandex.passport.internal.ui.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.R

@StabilityInferred(parameters = 0)
internal class CountDownTimerDelegate(
    private val button: Button,
    private val buttonClicked: () -> Unit
) {

    /**
     * While false, updateButton shows the static text and starts no countdown; a click or a
     * restored Bundle sets it.
     */
    private var resendButtonClicked = false

    private val resendTextRes: Int = R.string.passport_sms_resend_button

    private val resendPlaceholderRes: Int = R.string.passport_sms_resend_button_placeholder

    var deadline: Long = 0
        set(value) {
            field = value
            updateButton()
        }

    private val handler: Handler = Handler(Looper.getMainLooper())

    // Shows the seconds left until the deadline and re-posts itself every second;
    // once the deadline has passed, the button becomes clickable again.
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            val now: Long = System.currentTimeMillis()
            if (deadline <= now) {
                val text: String = button.context.getString(resendTextRes)
                button.setText(text)
                button.setClickable(true)
                return
            }
            // Integer division rounds down, so 5999 ms left shows 5.
            val secondsLeft: Long = (deadline - now) / 1000L
            val str: String = secondsLeft.toString()
            val formatArgs = arrayOf(str)
            val countdownText = button.context.getString(resendPlaceholderRes, *formatArgs)
            button.setText(countdownText)
            handler.postDelayed(this, 1000L)
            button.setClickable(false)
        }
    }

    init {
        button.setOnClickListener { view -> this.onButtonClick(view) }
    }

    private fun onButtonClick(view: View) {
        this.resendButtonClicked = true
        updateButton()

        // Strict comparison: a click at exactly the deadline redraws the button but does not
        // invoke the callback.
        if (deadline < System.currentTimeMillis()) {
            this.buttonClicked()
        }
    }

    fun cancelTimer() {
        handler.removeCallbacks(this.tickRunnable)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean("resend_button_clicked", this.resendButtonClicked)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null Bundle or a missing key gives false.
        this.resendButtonClicked = savedInstanceState?.getBoolean("resend_button_clicked", false) ?: false
    }

    fun updateButton() {
        if (!this.resendButtonClicked) {
            this.button.setText(this.resendTextRes)
        } else {
            // Removing before posting keeps a single tick chain queued even when updateButton runs
            // repeatedly.
            this.handler.removeCallbacks(this.tickRunnable)
            this.handler.post(this.tickRunnable)
        }
    }

    private companion object
}
