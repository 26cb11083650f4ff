/*
 * Serialization models for the applink payment config answer: an outer object that holds a nested
 * object of four optional flags.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The flags come nested under "config"; a missing object or flag reads as null.
 */
@Serializable
internal data class GetApplinkPaymentConfigResponseDto(
    val config: ApplinkPaymentConfigDto = ApplinkPaymentConfigDto(),
)

/**
 * Every flag defaults to null, so an absent key decodes to null and stays distinct from an
 * explicit false.
 */
@Serializable
internal data class ApplinkPaymentConfigDto(
    @SerialName("bug_available")
    val bugAvailable: Boolean? = null,
    @SerialName("webview_cache_enabled")
    val webviewCacheEnabled: Boolean? = null,
    @SerialName("webview_dom_storage_enabled")
    val webviewDomStorageEnabled: Boolean? = null,
    @SerialName("webview_forced")
    val webviewForced: Boolean? = null,
)
