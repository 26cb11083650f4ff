/*
 * Builds DivKit expression strings that choose a light or dark color from the isLightTheme
 * variable.
 */
package com.yandex.payment.divkit

internal class ThemeColorProvider {

    private fun buildThemeColorExpression(
        colorLight: String,
        colorDark: String,
    ): String {
        return "@{isLightTheme ? '$colorLight' : '$colorDark'}"
    }

    val scrimColorExpression: String
        get() = buildThemeColorExpression("#80000000", "#80FFFFFF")
}
