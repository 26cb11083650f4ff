/*
 * An open token error that also carries the track id passed to it.
 */
package com.yandex.passport.data.exceptions

open class OtpRequiredException(
    error: String,
    errorDescription: String?,
    val trackId: String
) : TokenResponseException(error, errorDescription)
