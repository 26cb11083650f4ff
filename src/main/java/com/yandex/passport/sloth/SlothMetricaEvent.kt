/*
 * Defines the analytics events that the Sloth flow reports, each pairing a fixed Event id with a
 * map of string parameters. Every subclass builds its params map once, in its constructor call,
 * from the values it is given; events without data are singleton objects with an empty map. Event
 * ids come from the nested Event enum, and several subclasses may share one id. SslError relies on
 * the member extension toMetricaParams, which must be called with some instance of this class as
 * its receiver.
 */
package com.yandex.passport.sloth

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothMode
import com.yandex.passport.sloth.data.SlothRegistrationType
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.ui.SlothUiEvent
import com.yandex.passport.sloth.url.UrlCheckResult

sealed class SlothMetricaEvent(
    val event: Event,
    val params: Map<String, String> = emptyMap(),
) {
    /**
     * A null URL is not skipped: toString on the nullable value stores the literal text "null"
     * under "blocked_url".
     */
    class BlockedUrl(blockedUrl: CommonUrl?) : SlothMetricaEvent(
        event = Event.BLOCKER_URL,
        mapOf(
            "blocked_url" to blockedUrl.toString()
        )
    )

    class Error(private val message: String) : SlothMetricaEvent(
        event = Event.ERROR,
        params = mapOf(
            "error" to message
        )
    )

    class Fallback(private val reason: String) : SlothMetricaEvent(
        event = Event.FALLBACK,
        params = mapOf(
            "reason" to reason
        )
    )

    class MessageReceived(private val message: String) : SlothMetricaEvent(
        event = Event.MESSAGE_RECEIVED,
        params = mapOf(
            "message" to message
        )
    )

    class MessageSent(private val message: String) : SlothMetricaEvent(
        event = Event.MESSAGE_SENT,
        params = mapOf(
            "message" to message
        )
    )

    /**
     * When no error message is given, "throwable_message" is still present and holds the text
     * "null", because toString is called on a null String.
     */
    class PhoneNumberHint(
        state: PhoneNumberHintState,
        errorMessage: String? = null,
    ) : SlothMetricaEvent(
        event = Event.PHONE_NUMBER_HINT,
        params = mapOf(
            "state" to state.stateValue,
            "throwable_message" to errorMessage.toString()
        )
    )

    /**
     * stateValue is the text written under the "state" key of PhoneNumberHint; for example,
     * SUCCESS gives "success".
     */
    enum class PhoneNumberHintState(val stateValue: String) {
        STARTED("started"),
        SUCCESS("success"),
        FAILED("failed"),
    }

    /**
     * A null analyticsFrom becomes an empty string, so the "analytics_from" key is always present.
     */
    class Success(analyticsFrom: String?) : SlothMetricaEvent(
        event = Event.SUCCESS,
        params = mapOf(
            "analytics_from" to (analyticsFrom ?: "")
        )
    )

    class Activated(private val mode: SlothMode, private val regType: SlothRegistrationType) : SlothMetricaEvent(
        event = Event.ACTIVATED,
        params = mapOf(
            "mode" to mode.toString(),
            "reg_type" to regType.toString(),
        ),
    )

    /**
     * Holds the full stack trace as a single string. A throwable with no message gives an empty
     * "message" instead of leaving the key out.
     */
    class Failure(analyticsFrom: String?, e: Throwable) : SlothMetricaEvent(
        event = Event.FAILURE,
        params = mapOf(
            "analytics_from" to (analyticsFrom ?: ""),
            "message" to (e.message ?: ""),
            "throwable" to e.stackTraceToString(),
        )
    )

    /**
     * Objects such as this one carry only an event id and inherit the default empty params map.
     */
    object LoginFinish : SlothMetricaEvent(event = Event.LOGIN_FINISH)

    class SessionStart(private val variant: SlothVariant) : SlothMetricaEvent(
        event = Event.SESSION_START,
        params = mapOf(
            "variant" to variant.toString(),
        )
    )

    object SessionClose : SlothMetricaEvent(event = Event.SESSION_CLOSE)

    class NavigateUrl(url: CommonUrl) : SlothMetricaEvent(
        event = Event.NAVIGATE_URL,
        params = mapOf(
            "url" to url.urlString
        )
    )

    class CheckUrl(url: CommonUrl, result: UrlCheckResult) : SlothMetricaEvent(
        event = Event.CHECK_URL,
        params = mapOf(
            "url" to url.urlString,
            "result" to result.toString()
        )
    )

    class UiEvent(event: SlothUiEvent) : SlothMetricaEvent(
        event = Event.UI_EVENT,
        params = mapOf(
            "ui_event" to event.toString()
        )
    )

    /**
     * Map plus lets later entries win, so an extraParams entry with the key "ui_error" replaces
     * errorDescription.
     */
    class UiError(errorDescription: String, extraParams: Map<String, String>) : SlothMetricaEvent(
        event = Event.UI_ERROR,
        params = mapOf(
            "ui_error" to errorDescription
        ) + extraParams
    )

    class UiWish(wishData: String) : SlothMetricaEvent(
        event = Event.UI_WISH,
        params = mapOf(
            "ui_wish" to wishData
        )
    )

    class UiStateChange(from: String, to: String) : SlothMetricaEvent(
        event = Event.UI_STATE_CHANGE,
        params = mapOf(
            "from" to from,
            "to" to to,
        )
    )

    object CookieFetchSucceeded : SlothMetricaEvent(
        event = Event.COOKIE_FETCH_SUCCEEDED
    )

    object CookieFetchFailed : SlothMetricaEvent(
        event = Event.COOKIE_FETCH_FAILED
    )

    object SmsReceived : SlothMetricaEvent(event = Event.SMS_RECEIVED)

    class SocialAuthStarted(
        private val socialConfiguration: String,
    ) : SlothMetricaEvent(
        event = Event.SOCIAL_AUTH_STARTED,
        params = mapOf(
            "socialConfiguration" to socialConfiguration
        )
    )

    /**
     * Null uid or package name is written as the text "null". The two flags are copied from the
     * SlothEvent as "true" or "false".
     */
    class OpenExternalUrl(
        event: SlothEvent.OpenExternalUrl,
        isSuccess: Boolean,
        targetPackageName: String?,
        uid: Long?,
    ) : SlothMetricaEvent(
        event = Event.OPEN_EXTERNAL_URL,
        params = mapOf(
            "url" to event.url.toString(),
            "uid" to uid.toString(),
            "success" to isSuccess.toString(),
            "browser_package_name" to targetPackageName.toString(),
            "is_auth_url_required" to event.isAuthUrlRequired.toString(),
            "is_web_view_closed" to event.isWebViewClosed.toString(),
        )
    )

    object Canceled : SlothMetricaEvent(event = Event.CANCELED)

    /**
     * Reported under the same ERROR id as Error, but it stores the description under "ui_error",
     * not "error". The vararg pairs are added after it, so a later pair with a repeated key
     * overwrites an earlier one.
     */
    class ErrorWithValues(
        errorDescription: String,
        vararg extraParams: Pair<String, String>
    ) : SlothMetricaEvent(
        event = Event.ERROR,
        params = mapOf(
            "ui_error" to errorDescription
        ) + extraParams
    )

    /**
     * Parameters come from toMetricaParams, which removes the query and fragment from the failing
     * page's URL before it is recorded.
     */
    class SslError(sslError: android.net.http.SslError) : SlothMetricaEvent(
        event = Event.SSL_ERROR,
        // No instance of this class exists yet here, so an object serves as the receiver
        params = with(SmsReceived) { sslError.toMetricaParams() }
    )

    class EventSender(eventData: String) : SlothMetricaEvent(
        event = Event.EVENT_SENDER,
        params = mapOf(
            "eventData" to eventData
        )
    )

    object FinishAccountDeletion : SlothMetricaEvent(
        event = Event.FINISH_ACCOUNT_DELETION
    )

    /**
     * eventId is the string that reaches the analytics delegate. Most ids start with "webam_" or
     * "sloth_", and a few have no prefix.
     */
    enum class Event(val eventId: String) {
        ACTIVATED("webam_activated"),
        SUCCESS("webam_success"),
        FAILURE("webam_failure"),
        CANCELED("webam_canceled"),
        ERROR("webam_error"),
        FALLBACK("webam_fallback"),
        MESSAGE_RECEIVED("webam_message_received"),
        MESSAGE_SENT("webam_message_sent"),
        SMS_RECEIVED("webam_sms_received"),
        COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        COOKIE_FETCH_FAILED("webam_cookie_fetch_failed"),
        SOCIAL_AUTH_STARTED("webam_social_auth_started"),
        SESSION_START("sloth_session_start"),
        SESSION_CLOSE("sloth_session_close"),
        EVENT_SENDER("sloth_event_sender"),
        NAVIGATE_URL("sloth_navigate_url"),
        CHECK_URL("sloth_check_url"),
        UI_EVENT("sloth_ui_event"),
        UI_ERROR("sloth_ui_error"),
        UI_WISH("sloth_ui_wish"),
        UI_STATE_CHANGE("sloth_ui_state_change"),
        SSL_ERROR("sloth_ssl_error"),
        LOGIN_FINISH("login_finish"),
        FINISH_ACCOUNT_DELETION("finish_account_deletion"),
        PHONE_NUMBER_HINT("phone_number_hint"),
        BLOCKER_URL("blocked_url"),
        OPEN_EXTERNAL_URL("open_external_url"),
    }

    fun android.net.http.SslError.toMetricaParams(): Map<String, String> {
        val uri = Uri.parse(url)
        val safeUrl = try {
            "${uri.scheme ?: ""}://${uri.authority ?: ""}${uri.path ?: ""}"
        } catch (e: Exception) {
            ""
        }
        return mapOf(
            "primary_error" to primaryError.toString(),
            "safe_url" to safeUrl,
            "certificate" to certificate.toString()
        )
    }
}
