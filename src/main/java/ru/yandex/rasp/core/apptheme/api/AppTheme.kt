/*
 * Two theme values the app can report: light and dark.
 */
package ru.yandex.rasp.core.apptheme.api

enum class AppTheme {
    LIGHT, DARK
}
