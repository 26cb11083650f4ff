/*
 * Closed set of singleton navigation outcomes; the two helpers compare against ShowExitResult and
 * ShowSheet, so every other case returns false.
 */
package com.yandex.payment.sdk.ui

internal sealed class NavigationResult {
    fun isShowExitResult(): Boolean = this == ShowExitResult

    fun isShowSheet(): Boolean = this == ShowSheet

    object ShowSheet : NavigationResult()

    object HideSheet : NavigationResult()

    object ShowExitResult : NavigationResult()

    object HideExitResult : NavigationResult()

    object ExitResult : NavigationResult()
}
