package com.yandex.passport.sloth.command.data

import com.yandex.passport.common.url.CommonUrl
import kotlinx.serialization.Serializable

/**
 * The page finishes and asks the host to open url; purpose says why.
 */
@Serializable
internal data class FinishWithUrlData(
    val url: CommonUrl,
    val purpose: String,
)
