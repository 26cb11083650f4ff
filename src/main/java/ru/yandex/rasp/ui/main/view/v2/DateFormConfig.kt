/*
 * Holds the set of date buttons a form enables. By default it enables every button except
 * CALENDAR_LARGE.
 */
@file:JvmName("DateFormConfigKt")

package ru.yandex.rasp.ui.main.view.v2

internal data class DateFormConfig(
    val enabledButtons: Set<DateFormButton> = setOf(
        DateFormButton.CALENDAR,
        DateFormButton.TODAY,
        DateFormButton.TOMORROW,
        DateFormButton.ALL_DAYS,
    ),
)

internal val defaultDateFormConfig = DateFormConfig()
