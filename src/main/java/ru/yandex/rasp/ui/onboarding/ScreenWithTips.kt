/*
 * Names the two screens that TipsManager.getTipAsync can pick a tip for.
 */
package ru.yandex.rasp.ui.onboarding

enum class ScreenWithTips {

    TRIP_SEARCH,
    TRIP_THREAD
}
