package com.yandex.passport.internal.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an authorization came from, for the reports: [from] names the way in, [fromAuthSdk] says
 * ("true" or "false") whether the auth SDK asked for it, [isNewAccount] whether it made a new
 * account.
 */
@Parcelize
data class AnalyticsFromValue(
    val from: String,
    val fromAuthSdk: String,
    val isNewAccount: Boolean,
) : Parcelable {

    companion object {
        /**
         * An account added by a master token another application handed over.
         */
        val masterTokenAuthorization = AnalyticsFromValue("master_token_authorization", "false", false)

        /**
         * An account signed in by a confirmation code the application got for it.
         */
        val authorizeByCode = AnalyticsFromValue("authorize_by_code", "false", false)

        /**
         * An account signed in by a track another device forwarded.
         */
        val forwardTrack = AnalyticsFromValue("forward_track", "false", false)

        /**
         * An account signed in on this device by a device code confirmed elsewhere.
         */
        fun forDeviceCode() = AnalyticsFromValue("device_code", "false", false)

        /**
         * A sign-in the user asked to try again after an auto login failed.
         */
        fun autoLoginRetry() = AnalyticsFromValue("autologin_retry", "false", false)

        /**
         * A mail account signed in by the task id of its mail provider's OAuth page.
         */
        fun mailOAuth() = AnalyticsFromValue("mail_oauth", "false", false)

        /**
         * A mailbox of another mail server signed in on the GIMAP screens.
         */
        val mailishGimap = AnalyticsFromValue("mailish_gimap", "false", false)

        @JvmField
        val LITE_REGISTRATION = AnalyticsFromValue("lite_registration", "false", true)

        /**
         * An account signed in by the login and password another process handed over.
         */
        val fromUserCredentials = AnalyticsFromValue("user_credentials", "false", false)

        /**
         * An account signed in by the login and password the user typed on the sign-in screens.
         */
        val domikPassword = AnalyticsFromValue("domik_password", "false", false)

        /**
         * An account signed in on the sign-in screens with a login Smart Lock gave.
         */
        @JvmField
        val SMARTLOCK = AnalyticsFromValue("smartlock", "false", false)

        /**
         * An account signed in on the sign-in screens after the user answered a captcha.
         */
        @JvmField
        val CAPTCHA = AnalyticsFromValue("captcha", "false", false)

        /**
         * An account registered on the sign-in screens by a confirmed phone number alone.
         */
        val phoneRegistration = AnalyticsFromValue("phone_registration", "false", true)

        /**
         * An account signed in by the session cookies of a web sign-in another process handed over.
         */
        val authorizeByCookie = AnalyticsFromValue("authorize_by_cookie", "false", false)

        /**
         * An account saved from the backend's authorization answer another process handed over.
         */
        val fromRawJson = AnalyticsFromValue("raw_json", "false", false)

        /**
         * A new account registered with a login and password of its own.
         */
        val registration = AnalyticsFromValue("registration", "false", true)
    }
}
