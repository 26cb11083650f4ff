/*
 * Contract for anything that can report the current light or dark theme.
 */
package com.yandex.xplat.payment.sdk

interface XThemeProvider {
    val theme: XTheme
}
