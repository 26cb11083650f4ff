/*
 * Plugs the transport banner call into the generic Requester base class through three steps. The
 * DTO becomes a request object, the request is sent through the network API, and the parsed
 * response DTO is turned into a JSONObject for callers.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.request.GetTransportBannerRequest
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.request.GetTransportBannerRequestDto
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.response.GetTransportBannerResponseDto
import org.json.JSONObject
import kotlin.reflect.typeOf

internal class GetTransportBannerRequester(private val api: FrontbackNetworkApi) :
    Requester<
        GetTransportBannerRequestDto,
        GetTransportBannerRequest,
        GetTransportBannerResponseDto,
        JSONObject,
        >() {

    override fun createRequest(params: GetTransportBannerRequestDto): GetTransportBannerRequest =
        GetTransportBannerRequest(
            bannerType = params.bannerType,
            divKitVersion = params.divKitVersion,
            lastUsedCardId = params.lastUsedCardId,
        )

    override suspend fun executeRequest(request: GetTransportBannerRequest): Result<GetTransportBannerResponseDto> {
        // typeOf captures the full response type so the API can deserialize the reply into
        // GetTransportBannerResponseDto.
        return api.execute(request, typeOf<GetTransportBannerResponseDto>())
    }

    override fun mapResponse(response: GetTransportBannerResponseDto): JSONObject {
        return response.toJsonObject()
    }
}
