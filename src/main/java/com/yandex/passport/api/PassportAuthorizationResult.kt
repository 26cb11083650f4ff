package com.yandex.passport.api

import android.app.Activity
import com.evraro.android.ActivityResult
import com.yandex.passport.internal.account.PassportAccountImpl

/**
 * The result of a login screen, as toActivityResult hands it back to the host.
 */
public sealed interface PassportAuthorizationResult {

    public class LoggedIn(
        passportUid: PassportUid,
        passportAccount: PassportAccount,
        loginAction: PassportLoginAction,
        additionalActionResponse: AdditionalActionResponse?,
        public val phoneNumber: String? = null,
    ) : PassportAuthorizationResult {
        public val uid: PassportUid = passportUid
        public val account: PassportAccount = passportAccount
        public val action: PassportLoginAction = loginAction

        /**
         * The raw value of the additional action response, or null when there was none.
         */
        public val additionalAction: String? = additionalActionResponse?.rawValue
    }

    public object Cancelled : PassportAuthorizationResult

    public object Forbidden : PassportAuthorizationResult

    public class FailedWithException(internal val throwable: Throwable) : PassportAuthorizationResult

    /**
     * The page asked the host to open url; purpose says why.
     */
    public class OpenUrl(public val url: String, public val purpose: String) : PassportAuthorizationResult

    public companion object {
        /**
         * True when the result carries a signed-in account in the extras loggedInToBundle writes.
         */
        public fun isAuthorizationResult(result: ActivityResult): Boolean =
            result.intent?.extras?.containsKey("passport-login-result-uid") == true

        /**
         * Reads back what toActivityResult wrote: OK with the account, 6, 13 with the "exception"
         * extra, 42 with the url; any other code is a cancel.
         */
        public fun fromActivityResult(result: ActivityResult): PassportAuthorizationResult {
            val extras = result.intent?.extras
            return when (result.code.code) {
                Activity.RESULT_OK -> if (extras == null || !isAuthorizationResult(result)) Cancelled else LoggedIn(
                    PassportUid.create(
                        PassportEnvironment.from(extras.getInt("passport-login-result-environment")),
                        extras.getLong("passport-login-result-uid"),
                    ),
                    PassportAccountImpl.fromBundle(extras),
                    PassportLoginAction.values()[extras.getInt("passport-login-action")],
                    extras.getString("passport-login-additional-action")?.let { AdditionalActionResponse(it) },
                    extras.getString("phone-number"),
                )
                6 -> Forbidden
                13 -> FailedWithException(
                    extras?.getSerializable("exception") as? Throwable ?: IllegalArgumentException("Throwable is missing in data")
                )
                42 -> OpenUrl(extras?.getString("passport-result-url").orEmpty(), extras?.getString("passport-result-purpose").orEmpty())
                else -> Cancelled
            }
        }
    }
}
