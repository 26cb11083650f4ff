/*
 * Reports an invalid code with a fixed message; the cause-only constructor is internal and meant
 * for tests.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение бросается при передаче некорректного кода
 */

public class PassportCodeInvalidException : PassportException {
    public constructor() : super(message = "The specified code is invalid.")

    @VisibleForTesting
    internal constructor(cause: Throwable) : super(cause = cause)
}
