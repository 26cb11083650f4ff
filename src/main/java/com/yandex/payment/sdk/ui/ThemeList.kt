package com.yandex.payment.sdk.ui

/**
 * Holds the style resource id that a theme resolves to.
 */
interface ThemeList {
    val styleResId: Int
}
