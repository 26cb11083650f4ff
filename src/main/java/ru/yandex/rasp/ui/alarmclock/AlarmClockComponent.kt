/*
 * Exposes the factory the alarm screen uses for its view model.
 */
package ru.yandex.rasp.ui.alarmclock

import androidx.lifecycle.ViewModelProvider

interface AlarmClockComponent {

    val viewModelFactory: ViewModelProvider.Factory
}
