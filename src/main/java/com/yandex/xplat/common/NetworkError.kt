/*
 * Sealed networking error family; its one subtype keeps the causing IOException in reason.
 */
package com.yandex.xplat.common

import java.io.IOException

sealed class NetworkError(message: String, platformError: Throwable? = null) : YSError(message, platformError) {
    class NetworkErrorTransportFailure(message: String, val reason: IOException) : NetworkError(message)
}
