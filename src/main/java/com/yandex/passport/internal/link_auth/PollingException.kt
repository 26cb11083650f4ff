/*
 * An IOException that carries a polling exception type and uses the type's name as its message.
 */
package com.yandex.passport.internal.link_auth

import com.yandex.passport.api.exception.PassportPollingExceptionType
import java.io.IOException

class PollingException(val type: PassportPollingExceptionType) : IOException(type.name)
