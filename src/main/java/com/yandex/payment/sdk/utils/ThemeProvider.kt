package com.yandex.payment.sdk.utils

import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.xplat.payment.sdk.XTheme
import com.yandex.xplat.payment.sdk.XThemeProvider

/**
 * The backends' theme follows the theme the kit was made with: dark for DefaultTheme.DARK, light
 * for any other.
 */
internal class ThemeProvider : XThemeProvider {
    override val theme: XTheme
        get() = if (GlobalTheme.currentTheme == DefaultTheme.DARK) XTheme.dark else XTheme.light
}
