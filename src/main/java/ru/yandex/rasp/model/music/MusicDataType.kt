/*
 * Two kinds of MusicData: trip search screen and favorite screen.
 */
package ru.yandex.rasp.model.music

enum class MusicDataType {
    TYPE_TRIP_SEARCH_SCREEN,
    TYPE_FAVORITE_SCREEN
}
