/*
 * Fetches the applink payment configuration from the frontback API and turns the response DTO into
 * an ApplinkPaymentConfig entity. It overrides three Requester hooks: createRequest builds a
 * request with no parameters, executeRequest hands that request to the API together with the
 * response type, and mapResponse turns flags missing from the response into defaults.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.request.GetApplinkPaymentConfigRequest
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.response.GetApplinkPaymentConfigResponseDto
import com.yandex.fintechsdk.entities.config.payment.applink.ApplinkPaymentConfig
import kotlin.reflect.typeOf

internal class GetApplinkPaymentConfigRequester(
    private val api: FrontbackNetworkApi,
) : Requester<Unit, GetApplinkPaymentConfigRequest, GetApplinkPaymentConfigResponseDto, ApplinkPaymentConfig>() {

    /**
     * The params are Unit, so each call builds a new request whose method, name and path are
     * fixed.
     */
    override fun createRequest(params: Unit): GetApplinkPaymentConfigRequest {
        return GetApplinkPaymentConfigRequest()
    }

    /**
     * typeOf keeps the full response type at runtime, so the generic execute call knows which DTO
     * to decode into; the Result is returned without any change.
     */
    override suspend fun executeRequest(
        request: GetApplinkPaymentConfigRequest,
    ): Result<GetApplinkPaymentConfigResponseDto> = api.execute(request, typeOf<GetApplinkPaymentConfigResponseDto>())

    // Missing flags fall back to defaults
    override fun mapResponse(
        response: GetApplinkPaymentConfigResponseDto,
    ): ApplinkPaymentConfig = with(response.config) {
        // Only the WebView cache defaults to on. A missing bug, DOM storage or forced WebView flag
        // reads as false.
        ApplinkPaymentConfig(
            isBugAvailable = bugAvailable ?: false,
            isWebviewCacheEnabled = webviewCacheEnabled ?: true,
            isWebviewDomStorageEnabled = webviewDomStorageEnabled ?: false,
            isWebviewForced = webviewForced ?: false,
        )
    }

    private companion object
}
