/*
 * Names each tip; TipsDialog stores the name and rebuilds it with valueOf.
 */
package ru.yandex.rasp.ui.onboarding

enum class TipType {

    TRIP_SEARCH_ADD_FAVORITES,
    TRIP_SEARCH_TICKET,
    TRIP_SEARCH_LONG_CLICK,
    TRIP_THREAD_ALARM_CLOCK
}
