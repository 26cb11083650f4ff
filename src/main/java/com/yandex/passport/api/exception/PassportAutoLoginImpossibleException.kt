/*
 * Reports why auto-login could not proceed, with the reason carried only as message text; the
 * companion constants are ready-made reasons that callers pass to the public constructor and can
 * compare with message.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение может быть брошено при попытке автологина.
 * Причина может быть получена в [PassportException.message].
 */

public class PassportAutoLoginImpossibleException : PassportException {

    /**
     * Any string is accepted, so the message need not match a CAUSE constant.
     */
    public constructor(message: String) : super(message = message)

    @VisibleForTesting
    internal constructor(th: Throwable) : super(cause = th)

    public companion object {

        public const val CAUSE_ACCOUNTS_NOT_FOUND: String = "Accounts for auto login with provided filter not found"

        // One message covers two cases: auto-login disabled in the found accounts, or no token
        // obtained.
        public const val CAUSE_CANT_GET_TOKEN: String =
            "Failed perform autologin: autologin in founded accounts is disabled or can't get token"

        public const val CAUSE_GPS_NOT_AVAILABLE: String = "Google play services not available"

        public const val CAUSE_CREDENTIAL_MANAGER_DISABLED: String = "Credential Manager disabled for autologin"

        public const val CAUSE_CANT_REQUEST_CREDENTIALS: String = "Can't request credentials from credential manager"

        public const val CAUSE_INTERRUPTED: String = "Thread interrupted"

        public const val CAUSE_ACCOUNT_IS_CHILDISH: String = "Account is childish"

    }

}
