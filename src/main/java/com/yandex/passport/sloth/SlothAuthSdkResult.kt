/*
 * SlothResult holding an access token with its type and expiry value.
 */
package com.yandex.passport.sloth

data class SlothAuthSdkResult(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long
) : SlothResult
