/*
 * Reports the current theme by asking ThemeUtils about the held context. A dark result gives DARK,
 * and anything else gives LIGHT.
 */
package ru.yandex.rasp.core.apptheme.impl

import android.content.Context
import ru.yandex.rasp.core.apptheme.api.AppTheme
import ru.yandex.rasp.core.apptheme.api.AppThemeLocalStorage
import ru.yandex.rasp.util.ThemeUtils

internal class AppThemeLocalStorageImpl(private val context: Context) : AppThemeLocalStorage {

    override fun getTheme(): AppTheme =
        if (ThemeUtils.isDarkTheme(context)) AppTheme.DARK else AppTheme.LIGHT
}
