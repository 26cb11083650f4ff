/*
 * Models each web-flow analytics event as a sealed subclass tied to an Event id and a map of
 * string parameters built from its fields. Singleton objects carry no fields and fall back to the
 * default empty parameter map. SlothReporter converts every subclass by type into its own event
 * model, reading the public fields rather than the private map.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.internal.ui.domik.webam.WebAmMode
import com.yandex.passport.internal.ui.domik.webam.WebAmRegistrationType

internal sealed class SlothMetricaEvent(
    private val event: Event?,
    private val params: Map<String, String>? = emptyMap()
) {

    class Activated(val mode: WebAmMode, val regType: WebAmRegistrationType) : SlothMetricaEvent(
        Event.ACTIVATED,
        mapOf(
            "mode" to mode.toString(),
            "reg_type" to regType.toString()
        )
    )

    /**
     * A null analyticsFrom is stored as an empty string in the parameter map, while the property
     * itself keeps the null.
     */
    class Success(val analyticsFrom: String?) : SlothMetricaEvent(
        Event.SUCCESS,
        mapOf("analytics_from" to (analyticsFrom.orEmpty()))
    )

    object Canceled : SlothMetricaEvent(Event.CANCELED)

    class Error(val message: String) : SlothMetricaEvent(
        Event.ERROR,
        mapOf("error" to message)
    )

    class Fallback(val reason: String) : SlothMetricaEvent(
        Event.FALLBACK,
        mapOf("reason" to reason)
    )

    /**
     * This passes null for both the event and the parameter map, unlike every other subclass.
     */
    class MessageReceived protected constructor() : SlothMetricaEvent(null, null) {
        var message: String? = null
            private set
    }

    class MessageSent(val message: String) : SlothMetricaEvent(
        Event.MESSAGE_SENT,
        mapOf("message" to message)
    )

    object SmsReceived : SlothMetricaEvent(Event.SMS_RECEIVED)

    object CookieFetchSucceeded : SlothMetricaEvent(Event.COOKIE_FETCH_SUCCEEDED)

    object CookieFetchFailed : SlothMetricaEvent(Event.COOKIE_FETCH_FAILED)

    /**
     * One constant per event kind, each with a fixed string id.
     */
    enum class Event(val eventId: String) {
        ACTIVATED("webam_activated"),
        SUCCESS("webam_success"),
        CANCELED("webam_canceled"),
        ERROR("webam_error"),
        FALLBACK("webam_fallback"),
        MESSAGE_RECEIVED("webam_message_received"),
        MESSAGE_SENT("webam_message_sent"),
        SMS_RECEIVED("webam_sms_received"),
        COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        COOKIE_FETCH_FAILED("webam_cookie_fetch_failed"),
    }
}
