/*
 * Theme provider whose theme is always the light XTheme.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.payment.sdk.XTheme
import com.yandex.xplat.payment.sdk.XThemeProvider

class DefaultThemeProvider() : XThemeProvider {
    override val theme: XTheme
        get() = XTheme.light
}
