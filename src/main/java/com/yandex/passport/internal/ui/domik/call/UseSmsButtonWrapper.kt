/*
 * Runs a 30-second countdown for a "use SMS" button. It pushes the title and a running flag to
 * titleConsumer once a second, and it forwards clicks only after the countdown ends. Time is
 * measured from firstCreationTime on the elapsedRealtime clock, so firstCreationTime must come
 * from that same clock. A wrapper built with an earlier value resumes the countdown where it was.
 * Call stopTimer to cancel pending ticks.
 */
package com.yandex.passport.internal.ui.domik.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import com.yandex.passport.R
import java.util.concurrent.TimeUnit
import kotlin.math.max

class UseSmsButtonWrapper(
    private val context: Context,
    private val titleConsumer: (String, Boolean) -> Unit,
    private val firstCreationTime: Long,
    private val onButtonClicked: () -> Unit
) {
    /**
     * Ticks after the first one run on the main thread through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Updates the button title every second until the countdown reaches zero
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            val secondsLeft = computeSecondsLeft()
            val running = secondsLeft > 0
            titleConsumer(buildTitle(secondsLeft), running)
            if (running) {
                // The runnable re-posts itself while time remains and stops after sending the
                // final title with running set to false.
                handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS)
            }
        }
    }

    init {
        // The first tick runs synchronously in the constructor, so the title is set before
        // construction returns.
        tickRunnable.run()
    }

    fun stopTimer() {
        handler.removeCallbacks(tickRunnable)
    }

    fun onButtonClick() {
        // Clicks during the countdown are ignored.
        if (computeSecondsLeft() <= 0) {
            onButtonClicked()
        }
    }

    private fun buildTitle(secondsLeft: Int): String {
        return if (secondsLeft > 0) {
            context.getString(R.string.passport_reg_use_sms_template, secondsLeft.toString())
        } else {
            context.getString(R.string.passport_reg_use_sms)
        }
    }

    private fun computeSecondsLeft(): Int {
        val currentTime = SystemClock.elapsedRealtime()
        // Integer division truncates, so with firstCreationTime 10000 and currentTime 10500 the
        // result is 29500/1000 = 29.
        val secondsLeft = ((firstCreationTime + TIMER_DURATION_MS - currentTime) / DateUtils.SECOND_IN_MILLIS).toInt()
        // Once the deadline has passed the difference is negative, so it is clamped to 0.
        return max(0, secondsLeft)
    }

    private companion object {
        private val TIMER_DURATION_MS = TimeUnit.SECONDS.toMillis(30)
    }
}
