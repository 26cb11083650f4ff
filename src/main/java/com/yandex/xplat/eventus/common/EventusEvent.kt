/*
 * An analytics event made of a name and a ValueMapBuilder of values. Success and failure variants
 * append a suffix to the name and merge in extra values, and each variant is a new event. report
 * builds a LoggingEvent and gives it to the reporter held by EventusRegistry. track reports the
 * event now and its outcome variant later.
 */
package com.yandex.xplat.eventus.common

import com.yandex.xplat.common.JSONItemSupport
import com.yandex.xplat.common.XPromise

/**
 * A named analytics event with its values; report sends it to the registry's reporter.
 */
open class EventusEvent private constructor(
    val name: String,
    private val builder: ValueMapBuilder
) {
    /**
     * Rebuilt on every read by unwrapping each builder value. Values that unwrap to null are left
     * out, and edits to the returned map are not kept.
     */
    val attributes: MutableMap<String, Any>
        get() {
            val result = mutableMapOf<String, Any>()
            for ((key, value) in builder.values) {
                JSONItemSupport.unwrap(value)?.let { result[key] = it }
            }
            return result
        }

    fun name(): String = name

    fun params(): MutableMap<String, Any> = attributes

    fun values(): ValueMapBuilder = builder

    open fun withValues(more: ValueMapBuilder): EventusEvent = EventusEvent(name, builder.merge(more))

    /**
     * The failure name ends in failureSuffix; the error text is set as the description after
     * params are merged in.
     */
    open fun withError(error: String, params: ValueMapBuilder = ValueMapBuilder.fromMap(mutableMapOf())): EventusEvent {
        return EventusEvent(name + EventusConstants.failureSuffix, builder.merge(params).withDescription(error))
    }

    open fun asSuccess(): EventusEvent = EventusEvent(name + EventusConstants.successSuffix, builder.merge(ValueMapBuilder.fromMap(mutableMapOf()).markSuccess()))

    open fun asError(error: String): EventusEvent = withError(error)

    open fun build(): LoggingEvent = LoggingEvent.fromEvent(this)

    open fun report() {
        EventusRegistry.eventReporter.report(build())
    }

    /**
     * Reports this event, then its success or failure when the promise settles; returns the promise.
     */
    open fun <T> track(promise: XPromise<T>): XPromise<T> {
        report()
        // The handlers are attached to the given promise, not chained, so the returned promise is
        // the caller's own and its outcome is unchanged.
        promise.then({ asSuccess().report() }, { error -> asError(error.message).report() })
        return promise
    }

    companion object {
        @JvmStatic
        fun create(name: String, builder: ValueMapBuilder): EventusEvent = EventusEvent(name, builder)
    }
}
