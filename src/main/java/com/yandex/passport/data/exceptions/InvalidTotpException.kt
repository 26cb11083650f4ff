/*
 * A subtype of OtpRequiredException that adds no fields, so only its type sets it apart.
 */
package com.yandex.passport.data.exceptions

class InvalidTotpException(
    error: String,
    errorDescription: String?,
    trackId: String
) : OtpRequiredException(error, errorDescription, trackId)
