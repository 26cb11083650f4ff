/*
 * Plays a vibration pattern sent by the page and answers OK on every return path, whether or not
 * anything vibrated. Amplitudes shape the waveform only on Android O and later, only when the
 * vibrator has amplitude control, and only when there is one amplitude per timing. In every other
 * case only the timings are played.
 */
package com.yandex.passport.sloth.command.performers

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.PerformVibrationData

/**
 * Plays the page's vibration pattern: timings in milliseconds, amplitudes from 0 to 1.
 */
internal class PerformVibrationPerformer(
    private val context: Context,
) : JsCommandPerformer<PerformVibrationData> {
    override suspend fun perform(commandData: PerformVibrationData): Either<JsCommandResult, JsCommandError> {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        val timings = commandData.vibrationPattern.toLongArray()
        // A missing vibrator service, a device without vibration hardware and an empty pattern all
        // get the same OK.
        if (vibrator == null || !vibrator.hasVibrator() || timings.isEmpty()) {
            return Either.Left(OkResult)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl() &&
            commandData.vibrationAmplitude.size == timings.size
        ) {
            // Each amplitude is clamped to 0..1 and then scaled to 0..255, so 0.5 gives 127 and
            // 1.5 gives 255.
            val amplitudes = commandData.vibrationAmplitude
                .map { (it.coerceIn(0f, 1f) * 255).toInt() }
                .toIntArray()
            // The -1 plays the pattern once without repeating, and the fallback below passes the
            // same value.
            vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(timings, -1)
        }
        return Either.Left(OkResult)
    }
}
