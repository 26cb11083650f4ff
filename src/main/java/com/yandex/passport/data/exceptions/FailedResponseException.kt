/*
 * An open base for failed-response network errors that carries only a message.
 */
package com.yandex.passport.data.exceptions

import com.yandex.passport.common.exception.NetworkException

open class FailedResponseException(message: String) : NetworkException(message)
