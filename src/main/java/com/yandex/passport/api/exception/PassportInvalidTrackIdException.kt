/*
 * Reports a malformed track identifier, quoting it in single quotes in the message; the cause
 * constructor is only for tests.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение бросается при передаче некорректного идентификатора трека
 */

public class PassportInvalidTrackIdException : PassportException {
    public constructor(trackId: String) : super(message = "The specified trackId '$trackId' is invalid.")

    @VisibleForTesting
    internal constructor(cause: Throwable) : super(cause = cause)
}
