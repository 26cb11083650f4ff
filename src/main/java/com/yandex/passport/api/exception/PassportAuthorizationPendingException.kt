/*
 * Signals that authorization is still pending; the message is the MESSAGE constant, so callers can
 * compare against it to recognize this state.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение бросается, пока авторизация ожидает завершения.
 */

public class PassportAuthorizationPendingException : PassportException {
    internal constructor() : super(message = MESSAGE)

    @VisibleForTesting
    internal constructor(e: Throwable) : super(cause = e)

    public companion object {
        public const val MESSAGE: String = "authorization_pending"
    }
}
