package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Environment

/**
 * The session cookie the page hands over on finish, for the host to authorize with.
 */
data class SlothCookie(
    val environment: Environment,
    val domain: String,
    val value: String,
)
