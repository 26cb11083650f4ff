/*
 * Maps each XTheme value to its wire string.
 */
package com.yandex.xplat.payment.sdk

public fun toWireName(theme: XTheme): String =
    when (theme) {
        XTheme.light -> "light"
        XTheme.dark -> "dark"
    }
