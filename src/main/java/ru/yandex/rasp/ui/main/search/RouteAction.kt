/*
 * Declares two actions: opening smart rate and showing a favorite-added message.
 */
package ru.yandex.rasp.ui.main.search

enum class RouteAction {
    OPEN_SMART_RATE,
    SHOW_MESSAGE_ABOUT_FAVORITE_ADD
}
