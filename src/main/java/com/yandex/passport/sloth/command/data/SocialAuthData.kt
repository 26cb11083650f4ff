/*
 * Holds a decoded social-auth payload in which the JSON key "provider" fills socialConfiguration,
 * which may be null.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SocialAuthData(
    @SerialName("provider") val socialConfiguration: String?,
)
