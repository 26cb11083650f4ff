package com.yandex.passport.internal.network.response

/**
 * The login SDK's answer: an access token with its type and lifetime, or a code to exchange.
 */
data class LoginSdkResult(
    val accessToken: String?,
    val tokenType: String?,
    val expiresIn: Long,
    val code: String?,
) {

    constructor(accessToken: String, tokenType: String, expiresIn: Long) : this(accessToken, tokenType, expiresIn, null)

    constructor(code: String) : this(null, null, 0, code)
}
