package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение бросается при неуспешном ответе от бекенда
 */

public class PassportFailedResponseException : PassportException {
    /**
     * A cause-only instance gets its message from the cause's toString().
     */
    @VisibleForTesting
    internal constructor(e: Throwable) : super(cause = e)

    public constructor(message: String) : super(message = message)
}
