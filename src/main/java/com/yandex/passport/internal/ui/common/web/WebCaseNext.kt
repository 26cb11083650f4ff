/*
 * Contract that a web screen drives. The screen reports page starts, asks whether to override each
 * URL, hands loading errors to onError and finishes with a return URL; after that, result and
 * isCompleted reflect the outcome.
 */
package com.yandex.passport.internal.ui.common.web

import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.Deferred

internal interface WebCaseNext<D> {
    val result: Deferred<D>
    val startUrl: CommonUrl
    val returnUrl: CommonUrl
    fun isCompleted(): Boolean
    fun onPageStarted(url: String)

    fun shouldOverrideUrl(url: String): Boolean

    /**
     * Called when a loading error occurs.
     */
    fun onError(error: Error): Boolean
    fun isSameUrl(currentUrl: String): Boolean
    fun finishWithUrl(returnUrl: String)

    /**
     * The kinds of loading failure passed to onError.
     */
    enum class Error {
        SSL,
        NETWORK,
        UNKNOWN
    }
}
