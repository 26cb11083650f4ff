/*
 * Adapts stored alarm settings to IRingerConfig. Vibration, increasing sound and volume come from
 * RingerConfigData, while the ringtone is the system default alarm sound.
 */
package ru.yandex.rasp.media.alarmclock

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

import ru.yandex.rasp.media.IRingerConfig
import ru.yandex.rasp.model.alarmclock.RingerConfigData

class AlarmClockRingerConfig(
    private val context: Context,
    private val ringerConfigData: RingerConfigData
) : IRingerConfig {

    override val ringtoneUri: Uri?
        get() = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)

    override val isVibrationEnabled
        get() = ringerConfigData.vibrateEnabled

    override val isIncreasingSoundEnabled
        get() = ringerConfigData.isSoundInIncreasing

    override val volume: Float
        get() = ringerConfigData.volume

}
