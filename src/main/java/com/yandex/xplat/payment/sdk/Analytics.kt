/*
 * Reports payment analytics events to a list of reporters and adds to each event a timestamp, the
 * registry version and every parameter collected so far. The set and log methods only store values
 * in the shared AdditionalParamsHolder. Nothing is sent until reportEvent or
 * reportEventWithPromise runs, so a value must be set before the event it should accompany. Both
 * report methods go through sendEvent, which fills the attribute map and hands that same map to
 * each reporter in list order.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.eventus.common.EventReporter
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.eventus.common.EventusRegistry
import com.yandex.xplat.eventus.common.LoggingEvent
import com.yandex.xplat.eventus.common.ValueMapBuilder

/**
 * Analytics logger that keeps track of some required additional parameters
 */
class Analytics(
    private var eventReporters: List<EventReporter>,
    private val additionalParamsHolder: AdditionalParamsHolder,
) : ExtendedEventReporter, PaymentEnvironment, BindingEnvironment {

    /**
     * Holder entries are written after timestamp and version, so a holder key with either name
     * replaces them. The event name is converted with LoggingEvent.toEventusName before it is
     * reported.
     */
    private fun sendEvent(eventusEvent: EventusEvent) {
        val params = eventusEvent.params() as MutableMap<String, Any>

        params.put("timestamp", EventusRegistry.timeProvider.currentTimeMillis())
        params.put("version", EventusRegistry.version)

        additionalParamsHolder.get().forEach { (key, value) -> params.put(key, value) }
        eventReporters.forEach {
            it.report(
                LoggingEvent(
                    name = LoggingEvent.toEventusName(eventusEvent.name()),
                    attributes = params
                )
            )
        }
    }

    /**
     * Puts the elapsed time since the start into a fresh map as a numeric value; for example, a
     * start of 1000 and a current time of 1250 give 250 ms.
     */
    private fun buildDurationParams(startTimestampInMillis: Long): ValueMapBuilder = ValueMapBuilder.fromMap(LinkedHashMap()).withNumericValue(EventusRegistry.timeProvider.currentTimeMillis() - startTimestampInMillis)

    /**
     * A null acquirer leaves any acquirer stored earlier untouched.
     */
    override fun setAcquirer(acquirer: Acquirer?) {
        acquirer?.let {
            additionalParamsHolder.put(EventParams.acquirer, it.toString())
        }
    }

    override fun setOrderId(value: String) {
        additionalParamsHolder.put(EventParams.orderId, value)
    }

    /**
     * Only records the value; it is attached to later reported events and does not produce an
     * event itself.
     */
    override fun logEvent(value: String) {
        additionalParamsHolder.put(EventParams.event, value)
    }

    override fun logScreen(value: String) {
        additionalParamsHolder.put(EventParams.screen, value)
    }

    override fun logClick(value: String) {
        additionalParamsHolder.put(EventParams.click, value)
    }

    override fun logError(message: String) {
        additionalParamsHolder.put(EventParams.error, message)
    }

    override fun reportEvent(event: EventusEvent) {
        sendEvent(event)
    }

    /**
     * Sends the event at once, then sends it again when the promise settles: with the duration on
     * success, or with the error message and the duration on failure.
     */
    override fun <T> reportEventWithPromise(event: EventusEvent, promise: XPromise<T>): XPromise<T> {
        val startTimestampInMillis = EventusRegistry.timeProvider.currentTimeMillis()

        sendEvent(event)

        promise
            .flatten {
                sendEvent(
                    event.withValues(buildDurationParams(startTimestampInMillis))
                )
            }
            .catchError {
                sendEvent(
                    event.withError(error = it.message, params = buildDurationParams(startTimestampInMillis))
                )
            }
        // The original promise is returned, not the chain built above, so the logging handlers do
        // not change what callers receive.
        return promise
    }

    override fun logPaymentResult(total: String, details: String?, currency: String) {
        additionalParamsHolder.put(EventParams.total, total)
        // Null details keep whatever details value was stored before.
        details?.let {
            additionalParamsHolder.put(EventParams.details, it)
        }
        additionalParamsHolder.put(EventParams.currency, currency)
    }

    override fun logInstanceType(id: String, type: InstanceTypeForAnalytics) {
        additionalParamsHolder.put(EventParams.instanceId, id)
        additionalParamsHolder.put(EventParams.instanceType, type.toString())
    }

    override fun setSessionId(value: String) {
        additionalParamsHolder.put(EventParams.sessionId, value)
    }

    override fun setPaymentUrl(value: String) {
        additionalParamsHolder.put(EventParams.paymentUrl, value)
    }
}
