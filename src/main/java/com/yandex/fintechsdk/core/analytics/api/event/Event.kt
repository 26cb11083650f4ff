package com.yandex.fintechsdk.core.analytics.api.event

/**
 * Base event for reporting to analytics
 *
 * @param name event name
 * @param params event params
 */
public open class Event(public val name: String, public val params: Map<String, String> = emptyMap())
