/*
 * Builds authorization errors for the mobile backend. Each one has the authorization kind and the
 * internal_sdk trigger, and its message starts with a shared prefix followed by a specific detail.
 */
package com.yandex.xplat.payment.sdk

class MobileBackendInvalidAuthorizationError(message: String) :
    ExternalConvertibleError(ExternalErrorKind.authorization, ExternalErrorTrigger.internal_sdk, null, null, message) {

    companion object {
        /**
         * Each factory appends a colon and its own detail to this prefix.
         */
        private val prefix = "Mobile backend invalid authorization error"

        /**
         * JvmStatic lets Java callers use the factories without going through Companion.
         */
        @JvmStatic
        fun missingOauthError(): MobileBackendInvalidAuthorizationError {
            // The missing-Oauth and missing-Uid messages name the absent field and ask for both
            // values.
            return MobileBackendInvalidAuthorizationError("$prefix: \"Oauth\" field is missing. " +
                    "Please, make sure that both \"Oauth\" & \"Uid\" values are provided.")
        }

        @JvmStatic
        fun missingUidError(): MobileBackendInvalidAuthorizationError {
            return MobileBackendInvalidAuthorizationError("$prefix: \"Uid\" field is missing. " +
                    "Please, make sure that both \"Oauth\" & \"Uid\" values are provided.")
        }

        @JvmStatic
        fun tokenExchangeError(reason: String): MobileBackendInvalidAuthorizationError {
            // The reason is embedded in quotes exactly as given, with no escaping.
            return MobileBackendInvalidAuthorizationError("$prefix: Oauth token exchange failure - \"$reason\"")
        }

        @JvmStatic
        fun tokenDropError(reason: String): MobileBackendInvalidAuthorizationError {
            return MobileBackendInvalidAuthorizationError("$prefix: Token drop failure - \"$reason\"")
        }
    }
}
