/*
 * Declares a custom javax.inject scope annotation that is retained at runtime.
 */
package ru.yandex.rasp.ui.alarmclock

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AlarmClockScope
