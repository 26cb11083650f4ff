/*
 * Picks the transport cards style resource for the theme held in currentTheme, a shared mutable
 * setting read on each call.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.Theme
import com.yandex.payment.sdk.ui.resolveTypedValue
import com.yandex.payment.sdk.ui.resolveBoolean

internal object FlexGlobalTheme {
    var currentTheme: Theme = DefaultTheme.LIGHT

    @StyleRes
    fun getThemeResId(ctx: Context): Int {
        val theme = ContextThemeWrapper(ctx, currentTheme.resolve(ctx).count).theme
        // If the wrapped theme does not define paymentsdk_is_light_theme, the style follows the
        // system night mode. Otherwise the attribute, defaulting to true, picks LIGHT or DARK.
        val isLightTheme = theme.resolveTypedValue(R.attr.paymentsdk_is_light_theme)
            ?.let { theme.resolveBoolean(R.attr.paymentsdk_is_light_theme, true) } ?: return getSystemTheme(ctx)
            .toFlexTheme()
            .resolve(ctx).count

        return if (isLightTheme) {
            FlexDefaultTheme.LIGHT
        } else {
            FlexDefaultTheme.DARK
        }.resolve(ctx).count
    }
}
