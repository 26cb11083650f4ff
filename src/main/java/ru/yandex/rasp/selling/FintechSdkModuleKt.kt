package ru.yandex.rasp.selling

import com.yandex.fintechsdk.entities.theme.Theme

/**
 * Dark mode maps to NIGHT. Everything else gets DAY.
 */
internal fun resolveTheme(isDark: Boolean) : Theme = if (isDark) Theme.NIGHT else Theme.DAY
