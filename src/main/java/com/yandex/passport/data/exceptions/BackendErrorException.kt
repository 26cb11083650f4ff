/*
 * Raises a BackendError as a failed response, with its toString as the message.
 */
package com.yandex.passport.data.exceptions

import com.yandex.passport.common.network.BackendError

class BackendErrorException(val backendError: BackendError) : FailedResponseException(backendError.toString())
