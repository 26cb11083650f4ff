/*
 * A failed-response exception type that adds nothing beyond its message.
 */
package com.yandex.passport.data.exceptions

class InvalidTrackException(message: String) : FailedResponseException(message)
