package com.yandex.passport.api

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
}
