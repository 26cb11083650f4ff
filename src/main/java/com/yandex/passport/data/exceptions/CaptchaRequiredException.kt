/*
 * A token error that also carries a captcha URL and key; null error texts become empty strings.
 */
package com.yandex.passport.data.exceptions

class CaptchaRequiredException(
    error: String?,
    errorDescription: String?,
    val captchaUrl: String,
    val captchaKey: String
) : TokenResponseException(error.orEmpty(), errorDescription.orEmpty())
