/*
 * Keeps the state of one sign-in session and stamps it on every event it sends: a random session
 * hash, the screen last shown or opened, the source, registration origin, login mode and visual
 * variant, and two flags. The setters and the screen methods only change that state. Every public
 * report method ends in the private report, which builds the parameter map and sends it as
 * domik.<event name>. As a lifecycle observer it sends session_started and session_finished by
 * itself once registered. The hash and the screen outlive the process only if the caller passes
 * them through saveToBundle and restoreFromBundle.
 */
package com.yandex.passport.internal.analytics

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.EventError
import java.util.UUID

/**
 * Reports the steps of one sign-in session through the login screens: which screen is shown,
 * what the user does there and how the session ends. Every event carries the session hash and
 * what the session was started with, so the steps of one session can be put together.
 */
class DomikStatefulReporter(private val analyticsTrackerWrapper: AnalyticsTrackerWrapper) : LifecycleObserver {

    /**
     * Generated at construction and again on each resetSession. Every event of a session shares
     * it, so changing it outside those two paths splits one session into two in the analytics.
     */
    var sessionHash: String = newSessionHash()
        private set

    /**
     * Sent with every event under the screen key; it stays NONE until a screen is shown or opened.
     */
    private var currentScreen: Screen = Screen.NONE
    private var source: String? = null
    private var regOrigin: String? = null
    private var fromAuthSdk = false
    private var loginMode: String? = null
    private var visualVariant: String? = null
    private var webAmAvailable = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        report(Event.SESSION_STARTED)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        report(Event.SESSION_FINISHED)
    }

    /**
     * Only the hash, the screen and the registration origin start fresh. Source, the auth SDK
     * flag, login mode, visual variant and web availability carry into the new session.
     */
    fun resetSession() {
        sessionHash = newSessionHash()
        currentScreen = Screen.NONE
        regOrigin = null
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setRegOrigin(regOrigin: String?) {
        this.regOrigin = regOrigin
    }

    fun setFromAuthSdk(fromAuthSdk: Boolean) {
        this.fromAuthSdk = fromAuthSdk
    }

    /**
     * Any object is accepted and kept as its toString, so the reported value is whatever that
     * object prints; null drops the key from later events.
     */
    fun setLoginMode(loginMode: Any?) {
        this.loginMode = loginMode?.toString()
    }

    fun setVisualVariant(variant: Any?) {
        visualVariant = variant?.toString()
    }

    fun setWebAmAvailable(available: Boolean) {
        webAmAvailable = available
    }

    fun reportScreenShown(screen: Screen, params: Map<String, String> = emptyMap()) {
        currentScreen = screen
        report(Event.SCREEN_SHOWN, params)
    }

    fun reportScreenOpened(screen: Screen, params: Map<String, String> = emptyMap()) {
        currentScreen = screen
        report(Event.SCREEN_OPENED, params)
    }

    /**
     * The closed screen goes under its own key and currentScreen is left as it was, so the screen
     * key still names the screen last shown or opened.
     */
    fun reportScreenClosed(screen: Screen) {
        report(Event.SCREEN_CLOSED, mapOf(KEY_CLOSED_SCREEN to screen.screenName))
    }

    fun reportNextClick() = report(Event.NEXT_CLICK)

    /**
     * The current screen was left forward, the way [message] names.
     */
    fun reportScreenSuccess(message: DomikScreenSuccessMessages) =
        report(Event.SCREEN_SUCCESS, mapOf(KEY_SUCCESS to message.name))

    /**
     * The current screen was skipped, and what followed went the way [message] names.
     */
    fun reportSkipSuccess(message: DomikScreenSuccessMessages) =
        report(Event.SKIP_SUCCESS, mapOf(KEY_SUCCESS to message.name))

    fun reportSkip() = report(Event.SKIP)

    fun reportAccountSelected(account: MasterAccount) =
        report(Event.ACCOUNT_SELECTED, mapOf(KEY_UID to account.uid.value.toString()))

    fun reportAddAccount() = report(Event.ADD_ACCOUNT)

    fun reportDeleteAccountDialogShown() = report(Event.DELETE_ACCOUNT_DIALOG_SHOWN)

    fun reportError(error: EventError) = reportEventError(error.errorCode)

    /**
     * The code goes under the shared error key from AnalyticsTrackerEvent, the same key
     * EventReporter uses.
     */
    fun reportEventError(errorCode: String) = report(Event.ERROR, mapOf(AnalyticsTrackerEvent.KEY_ERROR to errorCode))

    /**
     * Lets callers send any Event, such as the WEBAM ones, with extra params; it adds nothing
     * beyond the private report.
     */
    fun reportEvent(event: Event, params: Map<String, String> = emptyMap()) = report(event, params)

    fun reportWebAmEvent(event: Event) = report(event)

    fun reportActivityResultOk() = report(Event.RESULT_OK)

    fun reportActivityResultCancelled() = report(Event.RESULT_CANCELLED)

    /**
     * The session goes on where it was when the screen is made again after a process restart.
     */
    fun saveToBundle(): Bundle = Bundle().apply {
        // Stores the enum constant's name, for example PASSWORD_ENTRY, not its screenName, because
        // restoreFromBundle looks the value up by that name.
        putString(KEY_SESSION_HASH, sessionHash)
        putString(KEY_SCREEN, currentScreen.name)
    }

    fun restoreFromBundle(bundle: Bundle) {
        // A missing key leaves its field unchanged. A screen name that no constant matches sets
        // NONE instead of failing.
        bundle.getString(KEY_SESSION_HASH)?.let { sessionHash = it }
        bundle.getString(KEY_SCREEN)?.let { name -> currentScreen = Screen.values().firstOrNull { it.name == name } ?: Screen.NONE }
    }

    private fun report(event: Event, params: Map<String, String> = emptyMap()) {
        // The four keys sent with every event go in first. The optional ones are added only when
        // set, so a null field leaves its key out rather than sending it empty.
        val sessionParams = mutableMapOf(
            KEY_SESSION_HASH to sessionHash,
            KEY_SCREEN to currentScreen.screenName,
            KEY_FROM_AUTH_SDK to fromAuthSdk.toString(),
            KEY_WEB_AM_AVAILABLE to webAmAvailable.toString(),
        )
        source?.let { sessionParams[KEY_SOURCE] = it }
        regOrigin?.let { sessionParams[KEY_REG_ORIGIN] = it }
        loginMode?.let { sessionParams[KEY_LOGIN_MODE] = it }
        visualVariant?.let { sessionParams[KEY_VISUAL_VARIANT] = it }
        // The caller's params are added last with map plus, so on a shared key they win; a params
        // entry named screen would replace the current screen's name. The event name gets the
        // prefix, so SCREEN_SHOWN is sent as domik.screen_shown.
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.Event("$PREFIX.${event.eventName}"), sessionParams + params)
    }

    enum class Screen(val screenName: String) {
        NONE("none"),
        CAROUSEL("carousel"),
        SUGGEST_ACCOUNT("suggest_account"),
        WEBAM("webam"),
        TURBO_AUTH("turbo_auth"),
        TOTP("totp"),
        IDENTIFIER("identifier"),
        PASSWORD_ENTRY("password_entry"),
        PASSWORD_CREATION("password_creation"),
        CHOOSE_LOGIN("choose_login"),
        CHOOSE_PASSWORD("choose_password"),
        CAPTCHA_ENTRY("captcha_entry"),
        SMS_CODE_ENTRY("sms_code_entry"),
        AUTH_BY_SMS_CODE("auth_by_sms_code"),
        SHOW_AUTH_CODE("show_auth_code"),
        AUTH_VIA_QR("auth_via_qr"),
        ACCOUNT_UPGRADE("account_upgrade"),
        BIND_PHONE_NUMBER("bind_phone_number"),
        BIND_PHONE_SMS("bind_phone_sms"),
        NATIVE_TO_BROWSER_AUTH("native_to_browser_auth"),
        NEOPHONISH_LEGAL("neophonish_legal"),
        NEOPHONISH_AUTH_SMS_CODE_ENTRY("neophonish_auth_sms_code_entry"),
        SOCIAL_REG_START("social_reg_start"),
        SOCIAL_REG_USERNAME("social_reg_username"),
        SOCIAL_REG_PHONE("social_reg_phone"),
        SOCIAL_REG_SMSCODE("social_reg_smscode"),
        SOCIAL_REG_CREDENTIALS("social_reg_credentials"),
        SOCIAL_REG_CHOOSE_LOGIN("social_reg_choose_login"),
        SOCIAL_REG_CHOOSE_PASSWORD("social_reg_choose_password"),
        LITE_REG_USERNAME("lite_reg_username"),
        LITE_REG_PASSWORD("lite_reg_password"),
        LITE_REG_SMSCODE("lite_reg_smscode"),
        LITE_REG_PHONE("lite_reg_phone"),
        LITE_ACCOUNT_INTRO("lite_account_intro"),
        LITE_ACCOUNT_REGISTRATION("lite_account_registration"),
        LITE_ACCOUNT_MESSAGE_SENT("lite_account_message_sent"),
        LITE_ACCOUNT_APPLINK_LANDING("lite_account_applink_landing"),
    }

    enum class Event(val eventName: String) {
        SESSION_STARTED("session_started"),
        SESSION_FINISHED("session_finished"),
        SCREEN_SHOWN("screen_shown"),
        SCREEN_OPENED("screen_opened"),
        SCREEN_CLOSED("screen_closed"),
        SCREEN_SUCCESS("screen_success"),
        SKIP_SUCCESS("skip_success"),
        NEXT_CLICK("next_click"),
        SKIP("skip"),
        ACCOUNT_SELECTED("account_selected"),
        ADD_ACCOUNT("add_account"),
        DELETE_ACCOUNT_DIALOG_SHOWN("delete_account_dialog_shown"),
        ERROR("error"),
        RESULT_OK("result_ok"),
        RESULT_CANCELLED("result_cancelled"),
        WEBAM_ACTIVATED("webam_activated"),
        WEBAM_SUCCESS("webam_success"),
        WEBAM_ERROR("webam_error"),
        WEBAM_CANCELED("webam_canceled"),
        WEBAM_FALLBACK("webam_fallback"),
        WEBAM_MESSAGE_SENT("webam_message_sent"),
        WEBAM_MESSAGE_RECEIVED("webam_message_received"),
        WEBAM_SMS_RECEIVED("webam_sms_received"),
        WEBAM_COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        WEBAM_COOKIE_FETCH_FAILED("webam_cookie_fetch_failed"),
    }

    private companion object {
        const val PREFIX = "domik"
        const val KEY_SESSION_HASH = "session_hash"
        const val KEY_SCREEN = "screen"
        const val KEY_CLOSED_SCREEN = "closed_screen"
        const val KEY_SOURCE = "source"
        const val KEY_REG_ORIGIN = "reg_origin"
        const val KEY_FROM_AUTH_SDK = "from_auth_sdk"
        const val KEY_LOGIN_MODE = "login_mode"
        const val KEY_VISUAL_VARIANT = "visual_variant"
        const val KEY_WEB_AM_AVAILABLE = "web_am_available"
        const val KEY_UID = "uid"
        const val KEY_SUCCESS = "success"

        /**
         * A random UUID string, so separate sessions get different hashes and the hash carries
         * nothing about the user.
         */
        fun newSessionHash(): String = UUID.randomUUID().toString()
    }
}
