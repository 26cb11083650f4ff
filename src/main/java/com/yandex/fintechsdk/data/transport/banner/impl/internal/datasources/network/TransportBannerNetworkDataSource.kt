/*
 * Loads a transport banner as JSON. It combines the banner type, the optional last-used card id
 * and the current DivKit version into a request DTO, then passes that DTO to the requester and
 * returns the requester's Result unchanged.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network

import com.yandex.fintechsdk.adapters.divkit.sdk.api.version.DivKitVersionProvider
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.GetTransportBannerRequester
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.request.GetTransportBannerRequestDto
import org.json.JSONObject

internal class TransportBannerNetworkDataSource(
    private val divKitVersionProvider: DivKitVersionProvider,
    private val requester: GetTransportBannerRequester,
) {

    suspend fun loadBanner(bannerType: String, lastUsedCardId: String?): Result<JSONObject> {
        val requestDto = GetTransportBannerRequestDto(
            bannerType = bannerType,
            divKitVersion = divKitVersionProvider.version,
            lastUsedCardId = lastUsedCardId,
        )
        return requester.invoke(requestDto)
    }
}
