package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * What the page needs a one-time password for: the account and its two-factor secret.
 */
@Serializable
internal data class GetOtpData(
    val uid: String,
    val isTeam: Boolean,
    val pin: String,
    val secret: String,
    val timestamp: Long? = null,
)
