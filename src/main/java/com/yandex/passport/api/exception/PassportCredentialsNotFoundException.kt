package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting
import com.yandex.passport.api.PassportEnvironment

/**
 * Исключение бросается, если в момент инициализации параметров не указаны креденшелы для выбранного стенда.
 */

public class PassportCredentialsNotFoundException : PassportException {
    /**
     * The environment is inserted through its toString(), so the message shows whatever that
     * returns.
     */
    public constructor(environment: PassportEnvironment) :
            super(message = "Credentials were not specified at properties initialization for $environment")

    /**
     * A cause-only instance carries no environment in its message.
     */
    @VisibleForTesting
    internal constructor(cause: Throwable) : super(cause = cause)
}
