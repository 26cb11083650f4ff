/*
 * Reports an invalid cookie with a fixed message; callers outside the module can only use the
 * no-argument constructor.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение бросается при передаче некорректной cookie
 *
 */

public class PassportCookieInvalidException : PassportException {
    public constructor() : super(message = "The specified cookie is invalid.")

    @VisibleForTesting
    internal constructor(cause: Throwable) : super(cause = cause)
}
