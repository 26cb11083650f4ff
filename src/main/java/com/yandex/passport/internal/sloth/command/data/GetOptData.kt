/*
 * Serializable command payload that also serves as the two-factor OTP arguments type, so it can be
 * passed where those arguments are expected. It adds a uid on top of the overridden flag, pin,
 * secret and nullable timestamp.
 */
package com.yandex.passport.internal.sloth.command.data

import com.yandex.passport.api.limited.PassportTwoFactorOtpArguments
import kotlinx.serialization.Serializable

@Serializable
internal data class GetOptData(
    val uid: String,
    override val isTeam: Boolean,
    override val pin: String,
    override val secret: String,
    override val timestamp: Long?
): PassportTwoFactorOtpArguments
