/*
 * Maps a PassportTheme to dark-mode decisions: a composable reports whether to draw dark, and
 * another builds an edge-to-edge SystemBarStyle with transparent scrims. LIGHT and DARK force the
 * answer, while any other theme follows the system setting.
 */
package com.yandex.passport.internal.ui.util

import android.content.res.Resources
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.yandex.passport.api.PassportTheme

@Composable
internal fun isPassportInDarkMode(passportTheme: PassportTheme): Boolean {
    return when (passportTheme) {
        PassportTheme.LIGHT -> false
        PassportTheme.DARK -> true
        else -> isSystemInDarkTheme()
    }
}

internal fun createSystemBarStyle(passportTheme: PassportTheme): SystemBarStyle {
    return when (passportTheme) {
        // The lambda replaces auto's own detection, so LIGHT bars use light-mode styling even on a
        // dark device.
        PassportTheme.LIGHT -> SystemBarStyle.auto(
            Color.TRANSPARENT,
            Color.TRANSPARENT
        ) { resources -> isLightResources(resources) }

        PassportTheme.DARK -> SystemBarStyle.auto(
            Color.TRANSPARENT,
            Color.TRANSPARENT
        ) { resources -> isDarkResources(resources) }

        else -> SystemBarStyle.auto(
            Color.TRANSPARENT,
            Color.TRANSPARENT
        )
    }
}

// Dark mode detector for the DARK theme: always reports dark mode.
private fun isDarkResources(resources: Resources): Boolean = true

/**
 * LIGHT's detector: always reports light mode.
 */
private fun isLightResources(resources: Resources): Boolean = false
