package com.yandex.fintechsdk.core.analytics.api

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * Interface for analytics reporting
 */
public interface Analytics {

    /**
     * Report error
     *
     * @param key error key
     * @param exception exception to report
     */
    public fun reportError(key: String, exception: Throwable)

    /**
     * Report event
     *
     * @param event event to report
     */
    public fun reportEvent(event: Event)

    /**
     * Report runtime error
     *
     * @param event error event to report
     */
    public fun reportRuntimeError(event: Event)
}
