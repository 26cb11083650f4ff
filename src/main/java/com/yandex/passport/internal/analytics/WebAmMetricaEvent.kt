/*
 * Models each WebAm analytics event as a sealed hierarchy that pairs a DomikStatefulReporter event
 * with string parameters fixed at construction. Subclasses that carry data turn their constructor
 * arguments into a one- or two-entry map. Events without data are singleton objects that keep the
 * default empty map, so a reader of this type only needs the event and params fields.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.ui.domik.webam.WebAmMode
import com.yandex.passport.internal.ui.domik.webam.WebAmRegistrationType

/**
 * params defaults to an empty map, which the parameterless objects below rely on.
 */
internal sealed class WebAmMetricaEvent(
    val event: DomikStatefulReporter.Event,
    val params: Map<String, String> = emptyMap(),
) {
    /**
     * Both enums are sent by their toString value, so renaming a constant changes the reported
     * text.
     */
    class Activated(mode: WebAmMode, regType: WebAmRegistrationType) : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_ACTIVATED,
        params = mapOf("mode" to mode.toString(), "reg_type" to regType.toString())
    )

    /**
     * A null source is sent as an empty string, so the analytics_from key is always present.
     */
    class Success(analyticsFrom: String?) : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_SUCCESS,
        params = mapOf("analytics_from" to (analyticsFrom ?: ""))
    )

    object Canceled : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_CANCELED
    )

    /**
     * Error, Fallback and both message events each wrap a single string under their own key,
     * passed through unchanged.
     */
    class Error(message: String) : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_ERROR,
        params = mapOf("error" to message)
    )

    class Fallback(reason: String) : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_FALLBACK,
        params = mapOf("reason" to reason)
    )

    class MessageReceived(message: String) : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_MESSAGE_RECEIVED,
        params = mapOf("message" to message)
    )

    class MessageSent(message: String) : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_MESSAGE_SENT,
        params = mapOf("message" to message)
    )

    /**
     * These objects carry only the event, because the default params is empty.
     */
    object SmsReceived : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_SMS_RECEIVED
    )

    object CookieFetchSucceeded : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_COOKIE_FETCH_SUCCEEDED
    )

    object CookieFetchFailed : WebAmMetricaEvent(
        event = DomikStatefulReporter.Event.WEBAM_COOKIE_FETCH_FAILED
    )
}
