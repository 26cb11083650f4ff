package com.yandex.fintechsdk.core.analytics.api.event

/**
 * Provides common parameters for all events
 */
public interface BaseEventParamsProvider {

    /**
     * @return params to be added to every event
     */
    public val params: Map<String, String>
}
