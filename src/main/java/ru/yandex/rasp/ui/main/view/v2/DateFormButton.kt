/*
 * Lists the date choices that a trip form can offer as buttons.
 */
package ru.yandex.rasp.ui.main.view.v2

enum class DateFormButton {
    CALENDAR, CALENDAR_LARGE, TODAY, TOMORROW, ALL_DAYS
}
