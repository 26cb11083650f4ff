/*
 * Closed set of outcomes for the user menu. A URL is opened with a purpose, an item is chosen with
 * optional params, the menu is cancelled, or it fails with the throwable that caused it.
 */
package com.yandex.passport.api

sealed interface PassportUserMenuResult {
    data class SuccessUrl(
        val url: String,
        val purpose: String,
    ) : PassportUserMenuResult

    data class SuccessItem(
        val item: String,
        val params: String?,
    ) : PassportUserMenuResult

    object Cancelled : PassportUserMenuResult

    data class FailedWithException(val throwable: Throwable) : PassportUserMenuResult
}
