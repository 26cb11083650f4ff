/*
 * Chooses the SDK's default light or dark theme from the device's night-mode setting.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build

internal fun resolveTheme(context: Context): DefaultTheme {
    return detectSystemTheme(context)
}

private fun detectSystemTheme(context: Context): DefaultTheme {
    val theme = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            // Masking uiMode keeps only the night bits. On API 29 and newer, only NIGHT_YES gives
            // DARK, and NIGHT_NO, undefined or any other value falls back to LIGHT. Older versions
            // always get LIGHT.
            when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> DefaultTheme.LIGHT
                Configuration.UI_MODE_NIGHT_YES -> DefaultTheme.DARK
                Configuration.UI_MODE_NIGHT_UNDEFINED -> DefaultTheme.LIGHT
                else -> DefaultTheme.LIGHT
            }
        }
        else -> DefaultTheme.LIGHT
    }
    return theme
}
