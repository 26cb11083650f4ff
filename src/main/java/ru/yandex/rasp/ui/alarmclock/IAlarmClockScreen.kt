package ru.yandex.rasp.ui.alarmclock

import ru.yandex.rasp.model.alarmclock.RingerConfigData

/**
 * The silent flag and the ringer settings that the alarm module reads.
 */
interface IAlarmClockScreen {
    val isSilent: Boolean
    val ringerConfig: RingerConfigData?
}
