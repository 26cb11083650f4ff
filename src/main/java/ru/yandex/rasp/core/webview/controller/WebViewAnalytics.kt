/*
 * Logs WebView failures to Timber and to analytics under one event name, at two severities.
 */
package ru.yandex.rasp.core.webview.controller

import ru.yandex.rasp.core.analytics.api.Analytics
import timber.log.Timber

class WebViewAnalytics(
    private val analytics: Analytics
) {

    /**
     * Error severity: the throwable is logged at error level and passed to trackError.
     */
    fun logError(throwable: Throwable) {
        Timber.tag(TAG).e(throwable)
        analytics.trackError(
            name = "webview.error",
            throwable = throwable
        )
    }

    /**
     * Sends an internal event instead; a null message becomes an empty string, and the raw stack
     * trace is attached.
     */
    fun logWarning(throwable: Throwable) {
        Timber.tag(TAG).w(throwable)
        analytics.trackInternalEvent(
            name = "webview.error",
            attributes = mapOf<String, Any>(
                "message" to throwable.message.orEmpty(),
                "stacktrace" to throwable.stackTrace
            )
        )
    }

    companion object {
        private const val TAG = "WebViewAnalytics"
    }
}
