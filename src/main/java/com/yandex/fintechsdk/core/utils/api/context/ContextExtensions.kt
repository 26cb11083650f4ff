/*
 * Returns a context whose configuration has the requested font scale or night mode. If the
 * receiver already matches, it is returned unchanged; otherwise a configuration context is created
 * from a copy of its configuration.
 */
package com.yandex.fintechsdk.core.utils.api.context

import android.content.Context
import android.content.res.Configuration

fun Context.withFontScale(scale: Float): Context {
    if (resources.configuration.fontScale == scale) return this

    val config = Configuration(resources.configuration)
    config.fontScale = scale
    return createConfigurationContext(config)
}

fun Context.withNightMode(isNight: Boolean): Context {
    val mode = if (isNight) {
        Configuration.UI_MODE_NIGHT_YES
    } else {
        Configuration.UI_MODE_NIGHT_NO
    }

    if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == mode) return this

    val config = Configuration(resources.configuration)
    // Clears only the night-mode bits before OR-ing in the new mode, so the UI mode type bits are
    // kept.
    config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or mode
    return createConfigurationContext(config)
}
