/*
 * Maps a PassportTheme to concrete values: a string for webAmTheme and style resource ids for the
 * auto-login dialog, immersive, base and paranja themes. FOLLOW_SYSTEM is first resolved to DARK
 * or LIGHT from the configuration's night-mode bits, and then the same mapping is applied to that
 * result, so the recursion ends after one step. LIGHT_CUSTOM shares the light value in webAmTheme,
 * the dialog and the base theme, but has its own immersive and paranja styles.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.content.res.Configuration
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.util.appContext

private fun resolveSystemTheme(context: Context): PassportTheme =
    when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> PassportTheme.DARK
        Configuration.UI_MODE_NIGHT_NO -> PassportTheme.LIGHT
        else -> PassportTheme.LIGHT
    }

internal val PassportTheme.webAmTheme: String
    get() = when (this) {
        PassportTheme.DARK -> "dark"
        PassportTheme.LIGHT -> "light"
        PassportTheme.LIGHT_CUSTOM -> "light"
        // Resolves against the application context, because this property takes no context
        // parameter.
        PassportTheme.FOLLOW_SYSTEM -> resolveSystemTheme(appContext).webAmTheme
    }

internal fun PassportTheme.getAutoLoginDialogTheme(context: Context): Int = when (this) {
    PassportTheme.DARK -> R.style.Passport_Theme_AutoLoginDialog_Dark
    PassportTheme.LIGHT -> R.style.Passport_Theme_AutoLoginDialog_Light
    PassportTheme.LIGHT_CUSTOM -> R.style.Passport_Theme_AutoLoginDialog_Light
    PassportTheme.FOLLOW_SYSTEM -> resolveSystemTheme(context).getAutoLoginDialogTheme(context)
}

internal fun PassportTheme.getImmersiveTheme(context: Context): Int = when (this) {
    PassportTheme.LIGHT -> R.style.PassportNext_Theme_Light_Immersive
    PassportTheme.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Immersive
    PassportTheme.DARK -> R.style.PassportNext_Theme_Dark_Immersive
    PassportTheme.FOLLOW_SYSTEM -> resolveSystemTheme(context).getImmersiveTheme(context)
}

internal fun PassportTheme.getTheme(context: Context): Int = when (this) {
    PassportTheme.LIGHT -> R.style.Passport_Theme_Light
    PassportTheme.LIGHT_CUSTOM -> R.style.Passport_Theme_Light
    PassportTheme.DARK -> R.style.Passport_Theme_Dark
    PassportTheme.FOLLOW_SYSTEM -> resolveSystemTheme(context).getTheme(context)
}

internal fun PassportTheme.getParanjaTheme(context: Context): Int = when (this) {
    PassportTheme.LIGHT -> R.style.PassportNext_Theme_Light_Transparent_Paranja
    PassportTheme.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Transparent_Paranja
    PassportTheme.DARK -> R.style.PassportNext_Theme_Dark_Transparent_Paranja
    PassportTheme.FOLLOW_SYSTEM -> resolveSystemTheme(context).getParanjaTheme(context)
}

/**
 * Collapses to DARK or LIGHT only: LIGHT_CUSTOM becomes LIGHT and FOLLOW_SYSTEM is resolved from
 * the given context.
 */
internal fun PassportTheme.resolveTheme(context: Context) = when (this) {
    PassportTheme.DARK -> PassportTheme.DARK
    PassportTheme.LIGHT -> PassportTheme.LIGHT
    PassportTheme.LIGHT_CUSTOM -> PassportTheme.LIGHT
    PassportTheme.FOLLOW_SYSTEM -> resolveSystemTheme(context)
}
