/*
 * Decides whether the UI should be light from GlobalTheme and the system night mode, and maps
 * DefaultTheme values to FlexDefaultTheme.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.resolveTypedValue
import com.yandex.payment.sdk.ui.resolveBoolean

internal fun getSystemTheme(context: Context): DefaultTheme {
    // Below API 29 the night mode is not read, and LIGHT is always returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // For example, uiMode 0x21 (night yes, normal type) masked with 0x30 gives 0x20,
        // UI_MODE_NIGHT_YES, so DARK. An undefined night mode falls to LIGHT.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> { DefaultTheme.LIGHT }
            Configuration.UI_MODE_NIGHT_YES -> { DefaultTheme.DARK }
            else -> { DefaultTheme.LIGHT }
        }
    }
    return DefaultTheme.LIGHT
}

internal fun DefaultTheme.toFlexTheme(): FlexDefaultTheme {
    return when(this) {
        DefaultTheme.LIGHT -> FlexDefaultTheme.LIGHT
        DefaultTheme.DARK -> FlexDefaultTheme.DARK
        DefaultTheme.SYSTEM_DEFAULT -> FlexDefaultTheme.SYSTEM_DEFAULT
    }
}

internal fun isLightTheme(context: Context): Boolean {
    return if (GlobalTheme.currentTheme == DefaultTheme.LIGHT) {
        true
    } else if (GlobalTheme.currentTheme == DefaultTheme.DARK) {
        false
    } else if (GlobalTheme.currentTheme == DefaultTheme.SYSTEM_DEFAULT) {
        getSystemTheme(context).toFlexTheme().isLightSystemTheme()
    } else {
        // Any other Theme is resolved into a style and asked for paymentsdk_is_light_theme. A
        // missing attribute falls back to the system night mode.
        val theme = ContextThemeWrapper(context, GlobalTheme.currentTheme.resolve(context).count).theme
        return if (theme.resolveTypedValue(R.attr.paymentsdk_is_light_theme) != null) {
            theme.resolveBoolean(R.attr.paymentsdk_is_light_theme, true)
        } else {
            getSystemTheme(context).toFlexTheme().isLightSystemTheme()
        }
    }
}

private fun FlexDefaultTheme.isLightSystemTheme(): Boolean {
    return when (this) {
        FlexDefaultTheme.LIGHT -> true
        FlexDefaultTheme.DARK -> false
        // getSystemTheme returns only LIGHT or DARK, so this case is not reached from the calls in
        // this file.
        FlexDefaultTheme.SYSTEM_DEFAULT -> true
    }
}
