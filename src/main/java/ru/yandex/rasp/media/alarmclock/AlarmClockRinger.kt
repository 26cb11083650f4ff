/*
 * Plays the alarm ringtone on a loop on the alarm stream and can vibrate. start first launches the
 * vibration loop if it is enabled. Then, if the volume is high enough and a ringtone exists, it
 * prepares the player synchronously and starts it. Volume then either ramps up from silence or is
 * set straight to the configured level. The ramp and the vibration run as RxJava interval
 * subscriptions, and stop disposes them.
 */
package ru.yandex.rasp.media.alarmclock

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.concurrent.TimeUnit

import ru.yandex.rasp.media.IRinger
import ru.yandex.rasp.media.IRingerConfig
import ru.yandex.rasp.util.AnalyticsUtil

import timber.log.Timber

class AlarmClockRinger(
    private val context: Context,
    private val vibrator: Vibrator?,
    private val mediaPlayer: MediaPlayer,
    private val ringerConfig: IRingerConfig,
) : IRinger {

    private var vibrationDisposable: Disposable? = null
    private var increasingSoundDisposable: Disposable? = null
    private var isPlayerPrepared = false

    private val maxVolume = ringerConfig.volume
    /**
     * Volume per ramp step, for example 0.8 / 10 = 0.08, so step 10 gives 0.8.
     */
    private val volumePart = (maxVolume - 0f) / MAX_VOLUME_RANGE
    /**
     * Below 0.1 no sound plays at all, only vibration if it is enabled.
     */
    private val isSoundEnabled = maxVolume >= 0.1f

    init {
        Timber.d("maxVolume = $maxVolume, volumePart = $volumePart, isSoundEnabled = $isSoundEnabled")
    }

    /**
     * Always returns true so all() keeps consuming every tick; a false result would end the stream
     * early.
     */
    private fun setVolumeForStep(step: Long): Boolean {
        val volume = step * volumePart
        mediaPlayer.setVolume(volume, volume)
        return true
    }

    private fun preparePlayer(ringtoneUri: Uri) {
        mediaPlayer.apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_ALARM)
                    .build()
            )
            isLooping = true
            // Reset before each attempt so a failed prepare on a later start is not mistaken for
            // success.
            isPlayerPrepared = false
            try {
                setDataSource(context, ringtoneUri)
                prepare()
                isPlayerPrepared = true
            } catch (e: IOException) {
                // The error is reported, not rethrown; start() skips mediaPlayer.start()
                // when the player is not prepared.
                AnalyticsUtil.AlarmClockEvents.reportMediaPlayerDecodeError()
            }
        }
    }

    /**
     * Returns true so the all() loop never ends; each tick starts a 500 ms vibration.
     */
    private fun vibrate() = true.apply {
        vibrator?.vibrate(500)
    }

    private fun restoreVolume() {
        mediaPlayer.setVolume(maxVolume, maxVolume)
    }

    private fun cancelVibration() {
        vibrator?.cancel()
    }

    private fun startIncreasingSound(): Disposable {
        // Silences the player before the first tick so the ramp starts from zero.
        mediaPlayer.setVolume(0f, 0f)
        return Flowable.interval(
            SOUND_INCREASING_DELAY_SEC, SOUND_INCREASING_PERIOD_SEC, SOUND_INCREASING_TIME_UNIT
        )
            // steps 0..MAX_VOLUME_RANGE, the last one reaching full volume
            .take(MAX_VOLUME_RANGE + 1)
            .all(this::setVolumeForStep)
            .doOnTerminate(this::restoreVolume)
            .subscribe({}, { Timber.e(it) })
    }

    private fun startVibrationLoop() = Flowable.interval(
        SOUND_INCREASING_DELAY_SEC, SOUND_INCREASING_PERIOD_SEC, SOUND_INCREASING_TIME_UNIT
    )
        .all { vibrate() }
        .doOnTerminate(this::cancelVibration)
        .subscribe({}, { Timber.e(it) })

    override fun start() {
        // Returns early while the ringtone is already playing.
        if (mediaPlayer.isPlaying) return

        // Started before the sound checks, so vibration runs even when sound is off or no ringtone
        // is set.
        if (ringerConfig.isVibrationEnabled) vibrationDisposable = startVibrationLoop()

        if (!isSoundEnabled) return
        val uri = ringerConfig.ringtoneUri ?: return

        preparePlayer(uri)
        if (!isPlayerPrepared) return
        mediaPlayer.start()

        if (ringerConfig.isIncreasingSoundEnabled)
            increasingSoundDisposable = startIncreasingSound()
        else restoreVolume()
    }

    override fun stop() {
        // Only a playing player is stopped.
        if (mediaPlayer.isPlaying)
            mediaPlayer.stop()
        // Disposes only subscriptions that are still active.
        increasingSoundDisposable?.apply { if (!isDisposed) dispose() }
        vibrationDisposable?.apply { if (!isDisposed) dispose() }
    }

    companion object {
        /**
         * Values are in SOUND_INCREASING_TIME_UNIT (milliseconds), so the first tick fires
         * immediately and later ticks come every 1000 ms.
         */
        private val SOUND_INCREASING_DELAY_SEC = 0L
        private val SOUND_INCREASING_PERIOD_SEC = 1_000L
        private val SOUND_INCREASING_TIME_UNIT = TimeUnit.MILLISECONDS
        /**
         * With ticks 0 to 10 a second apart, full volume is reached about ten seconds after start;
         * completion then runs restoreVolume.
         */
        private const val MAX_VOLUME_RANGE = 10L
    }

}
