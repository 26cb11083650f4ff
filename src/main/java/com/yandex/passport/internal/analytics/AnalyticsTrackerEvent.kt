/*
 * Names the analytics events and builds the parameters of result events. Event holds the full
 * event name and returns it from toString. Each nested group puts its prefix and a dot before its
 * own suffix. Because their constructors are private, code outside a group cannot make new names
 * for it. createResultParams builds a parameter map from the KEY_ constants.
 */
package com.yandex.passport.internal.analytics

/**
 * The names of the events the SDK reports to its analytics, grouped as the reporters send them.
 */
object AnalyticsTrackerEvent {

    /**
     * One event name; a nested group's events carry the group's prefix.
     */
    open class Event(val event: String) {
        /**
         * Because toString returns the name, an Event can go straight into string templates and
         * logs.
         */
        override fun toString(): String = event
    }

    /**
     * Builds "error." plus the suffix; for example, Error("backend") becomes "error.backend".
     */
    class Error private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            /**
             * As a const val, PREFIX is inlined at compile time, so it is ready while the
             * superclass constructor argument is built.
             */
            private const val PREFIX = "error"

            @JvmField
            val ssoError = Error("sso")

            @JvmField
            val runtimeError = Error("runtime")

            @JvmField
            val backendRetry = Error("backend_retry")

            @JvmField
            val backendError = Error("backend")

            @JvmField
            val gimapError = Error("gimap")

            @JvmField
            val gimapException = Error("gimap_exception")

            @JvmField
            val unexpectedError = Error("unexpected")
        }
    }

    /**
     * Names come out as "device_auth." plus the suffix, for example
     * "device_auth.device_code_error".
     */
    class DeviceAuth private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "device_auth"

            @JvmField
            val deviceCodeSuccess = DeviceAuth("device_code_success")

            @JvmField
            val deviceCodeError = DeviceAuth("device_code_error")
        }
    }

    /**
     * Account lifecycle events; for example, login becomes "core.login" and logout becomes
     * "core.logout".
     */
    class Core private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "core"

            @JvmField
            val currentAccountSet = Core("current_account_set")

            @JvmField
            val currentAccountCleared = Core("current_account_cleared")

            @JvmField
            val accountRemovalAllowed = Core("account_removal_allowed")

            @JvmField
            val accountRemoval = Core("account_removal")

            @JvmField
            val loginResult = Core("login_result")

            @JvmField
            val clientTokenDropped = Core("client_token_dropped")

            @JvmField
            val logout = Core("logout")

            @JvmField
            val revokeTokenFailed = Core("revoke_token_failed")

            @JvmField
            val login = Core("login")

            @JvmField
            val userId = Core("user_id")
        }
    }

    /**
     * The single event here is "autologin.retry_error".
     */
    class AutoLogin private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "autologin"

            @JvmField
            val retryError = AutoLogin("retry_error")
        }
    }

    /**
     * The web view sign-in (by a QR code): what the web page gave back.
     */
    class AuthInWebView private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "auth_in_web_view"

            @JvmField
            val success = AuthInWebView("success")

            @JvmField
            val cancel = AuthInWebView("cancel")

            @JvmField
            val webViewError = AuthInWebView("web_view_error")

            /**
             * The names stay apart: webViewError is "auth_in_web_view.web_view_error", while error
             * is "auth_in_web_view.error".
             */
            @JvmField
            val error = AuthInWebView("error")
        }
    }

    /**
     * The offer to sign the browser in with the account the sign-in gave: the prompt and what came
     * of the browser.
     */
    class NativeToBrowser private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "native_to_browser"

            @JvmField
            val promptShown = NativeToBrowser("prompt_shown")

            @JvmField
            val authStarted = NativeToBrowser("auth_started")

            @JvmField
            val authSucceeded = NativeToBrowser("auth_succeeded")

            @JvmField
            val authCanceled = NativeToBrowser("auth_canceled")

            @JvmField
            val authFailed = NativeToBrowser("auth_failed")
        }
    }

    /**
     * For example, serverDate becomes "experiments.server_date".
     */
    class Experiments private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "experiments"

            @JvmField
            val reason = Experiments("reason")

            @JvmField
            val error = Experiments("error")

            @JvmField
            val serverDate = Experiments("server_date")
        }
    }

    /**
     * These "sso." names are separate from Error.ssoError, which is "error.sso".
     */
    class Sso private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "sso"

            @JvmField
            val applicationError = Sso("application_error")

            @JvmField
            val announce = Sso("announce")

            @JvmField
            val syncAccounts = Sso("sync_accounts")

            @JvmField
            val syncError = Sso("sync_error")
        }
    }

    /**
     * These are parameter keys. createResultParams uses KEY_SUCCESS and KEY_ERROR; the other keys
     * are left for callers to add.
     */
    const val KEY_SUCCESS = "success"
    const val KEY_ERROR = "error"
    const val KEY_PACKAGE = "package"
    const val KEY_SOURCE = "source"
    const val KEY_MESSAGE = "message"
    const val KEY_UID = "uid"

    /**
     * The parameters of a result event: whether it succeeded and, when it did not, the error.
     */
    @JvmStatic
    fun createResultParams(success: Boolean, error: String?): MutableMap<String, String> {
        // success is stored as the text "true" or "false". The map is mutable so callers can add
        // more keys, such as KEY_UID.
        val params = mutableMapOf(KEY_SUCCESS to success.toString())
        // The error key is added only when error is non-null. For example, (false, null) gives
        // {success=false}, while (false, "timeout") gives {success=false, error=timeout}.
        if (error != null) {
            params[KEY_ERROR] = error
        }
        return params
    }

    /**
     * The registration screens: what the person did on them.
     */
    class Registration private constructor(event: String) : Event("$PREFIX.$event") {
        companion object {
            private const val PREFIX = "registration"

            /**
             * For example, loginSubmitted becomes "registration.login_submitted".
             */
            @JvmField
            val loginSubmitted = Registration("login_submitted")

            @JvmField
            val suggestionSelected = Registration("suggestion_selected")
        }
    }
}
