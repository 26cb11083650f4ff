/*
 * Exposes the current AppTheme through a single call.
 */
package ru.yandex.rasp.core.apptheme.api

interface AppThemeLocalStorage {

    fun getTheme(): AppTheme
}
