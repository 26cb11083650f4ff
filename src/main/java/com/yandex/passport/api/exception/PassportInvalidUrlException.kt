/*
 * Reports a URL that cannot be opened or continued, with either a caller message or a wrapped
 * cause.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение бросается при невозможности открыть/продолжить урл
 */

public class PassportInvalidUrlException : PassportException {
    @VisibleForTesting
    internal constructor(cause: Throwable) : super(cause = cause)

    public constructor(message: String) : super(message = message)
}
