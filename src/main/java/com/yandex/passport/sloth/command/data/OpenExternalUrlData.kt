/*
 * Serializable payload for opening an external URL, carrying two boolean flags alongside it.
 */
package com.yandex.passport.sloth.command.data

import com.yandex.passport.common.url.CommonUrl
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenExternalUrlData(
    val url: CommonUrl,
    val isAuthUrlRequired: Boolean,
    val isWebViewClosed: Boolean,
)
