/*
 * Two themes, light and dark, that an XThemeProvider reports.
 */
package com.yandex.xplat.payment.sdk

enum class XTheme {
    light,
    dark
}
