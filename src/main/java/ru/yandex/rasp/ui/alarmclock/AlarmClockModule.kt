/*
 * Supplies the parts that make an alarm ring, all driven by one screen. The audio manager and
 * vibrator come from system services and become null when the cast fails. A media player and a
 * ringer config feed the ringer, and the ringer and audio manager feed the MediaManager. The
 * screen's silent flag reaches the view model through the factory.
 */
package ru.yandex.rasp.ui.alarmclock

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.media.IRinger
import ru.yandex.rasp.media.IRingerConfig
import ru.yandex.rasp.media.MediaManager
import ru.yandex.rasp.media.alarmclock.AlarmClockRinger
import ru.yandex.rasp.media.alarmclock.AlarmClockRingerConfig

class AlarmClockModule(private val screen: IAlarmClockScreen) {

    fun createViewModelFactory(mediaManager: Provider<MediaManager>): ViewModelProvider.Factory =
            AlarmClockViewModelFactory(mediaManager, screen.isSilent)

    fun getAudioManager(context: Context) =
            context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    
    fun createMediaManager(audioManager: AudioManager?, ringer: IRinger) =
            MediaManager(audioManager, ringer, repeatCount)

    fun createMediaPlayer() = MediaPlayer()

    fun createRinger(context: Context, vibrator: Vibrator?, mediaPlayer: MediaPlayer, ringerConfig: IRingerConfig): IRinger =
            AlarmClockRinger(context, vibrator, mediaPlayer, ringerConfig)

    /**
     * Throws if the screen's ringerConfig is null, so callers must ensure it is set before this
     * runs.
     */
    fun createRingerConfig(context: Context): IRingerConfig = AlarmClockRingerConfig(context, screen.ringerConfig!!)

    fun getVibrator(context: Context) =
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    /**
     * This is passed to MediaManager as its third argument, and it is set at construction before
     * any create call can use it.
     */
    private val repeatCount = 4
}
