/*
 * Serializable payload with one nullable CommonUrl, whose property authUrl is stored under the
 * serial name samlSsoUrl.
 */
package com.yandex.passport.internal.sloth.command.data

import com.yandex.passport.common.url.CommonUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SamlSsoAuthData(
    @SerialName("samlSsoUrl") val authUrl: CommonUrl?,
)
