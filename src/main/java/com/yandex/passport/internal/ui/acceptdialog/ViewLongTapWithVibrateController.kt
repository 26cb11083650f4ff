/*
 * Turns an ordinary touch on a view into a hold-to-confirm gesture. A press starts a repeating
 * tick that vibrates once per second, and the listener runs only if the touch is not released or
 * cancelled before the fourth tick. Releasing or cancelling removes the pending tick and resets
 * the counter, so the next press starts again from zero.
 */
package com.yandex.passport.internal.ui.acceptdialog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

private val tapDurationMillis: Long = TimeUnit.SECONDS.toMillis(1)

class ViewLongTapWithVibrateController(private val view: View, private val listener: Runnable) {
    private var tickCount = 0

    private val oneTickListener = object : Runnable {
        override fun run() {
            vibrate()
            tickCount += 1
            // Ticks fire at 0, 1, 2 and 3 seconds after the press. The fourth tick makes tickCount
            // 4 and runs the listener instead of scheduling another tick.
            if (tickCount > 3) {
                listener.run()
            } else {
                view.postDelayed(this, tapDurationMillis)
            }
        }
    }

    init {
        view.setOnTouchListener(View.OnTouchListener { v, e -> onTouch(v, e) })
    }

    private fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when {
            motionEvent.action == MotionEvent.ACTION_DOWN -> {
                oneTickListener.run()
            }
            motionEvent.action == MotionEvent.ACTION_UP ||
                motionEvent.action == MotionEvent.ACTION_CANCEL -> {
                stop()
            }
        }
        // Returning false leaves the event to the view's own touch handling as well.
        return false
    }

    private fun vibrate() {
        val vibratePermState = ContextCompat
            .checkSelfPermission(view.context, Manifest.permission.VIBRATE)
        // Without the VIBRATE permission the tick is still counted, just silently.
        if (vibratePermState != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each tick gives a 100 ms buzz; API 26 and later need a VibrationEffect, while older
            // versions take the duration directly.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }
    }

    fun stop() {
        view.removeCallbacks(oneTickListener)
        tickCount = 0
    }
}
