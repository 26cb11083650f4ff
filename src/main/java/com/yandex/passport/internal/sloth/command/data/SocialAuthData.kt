/*
 * Carries the social provider configuration from a command payload; the JSON key provider fills
 * socialConfiguration, which may be null.
 */
package com.yandex.passport.internal.sloth.command.data

import com.yandex.passport.api.PassportSocialConfiguration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SocialAuthData(
    @SerialName("provider")
    val socialConfiguration: PassportSocialConfiguration?
)
