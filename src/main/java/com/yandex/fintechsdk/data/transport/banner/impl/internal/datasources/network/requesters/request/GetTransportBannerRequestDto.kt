/*
 * Serializable carrier of the banner request parameters from the data source to the requester. The
 * card id is nullable so that an unknown card can be left out of the request.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class GetTransportBannerRequestDto(
    @SerialName("banner_type") val bannerType: String,
    @SerialName("div_kit_version") val divKitVersion: String,
    @SerialName("last_used_card_id") val lastUsedCardId: String?,
)
