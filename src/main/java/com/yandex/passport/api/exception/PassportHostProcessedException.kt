package com.yandex.passport.api.exception

import com.yandex.passport.sloth.SlothError
import kotlinx.serialization.Serializable

/**
 * Исключение бросается, если ошибки переданы на обработку хосту.
 *
 * @property errors List<String>
 */

@Serializable
public class PassportHostProcessedException(public val errors: List<String>) :
    PassportException("Host-processed errors: $errors") {

    public companion object {
        /**
         * Only each SlothError's value string is kept. An empty list yields an exception with
         * empty errors.
         */
        public fun fromSlothErrors(errors: List<SlothError>): PassportHostProcessedException =
            PassportHostProcessedException(errors.map { it.value })
    }
}
