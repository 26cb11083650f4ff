package com.yandex.passport.api.exception

import android.content.Intent

/**
 * Исключение может быть брошено при попытке автологина.
 * Для продолжения автологина необходимо запустить [intent].
 */

public class PassportAutoLoginRetryRequiredException(public val intent: Intent) :
    PassportException(message = "Opening Intent required")
