package com.yandex.passport.common.exception

import java.io.IOException

/**
 * A request to the backend failed: no answer came, or the answer was an error.
 */
open class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
