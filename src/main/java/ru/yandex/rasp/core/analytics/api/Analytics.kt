/*
 * Contract for reporting named events with attributes, internal events, and named errors with
 * their throwable.
 */
package ru.yandex.rasp.core.analytics.api

interface Analytics {

    fun trackEvent(
        name: String,
        attributes: Map<String, Any>,
    )

    fun trackInternalEvent(
        name: String,
        attributes: Map<String, Any>,
    )

    fun trackError(
        name: String,
        throwable: Throwable,
    )
}
