/*
 * Starts a card verification at the frontback API and keeps only the tokenization context from the
 * answer. The context is an opaque JSON object that tokenize later receives through
 * TokenizeParams.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.request.InitVerificationParams
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.request.InitVerificationRequest
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.response.InitVerificationResponseDto
import kotlinx.serialization.json.JsonObject
import kotlin.reflect.typeOf

/**
 * Gives the tokenization context that the tokenize request of the same card needs.
 */
internal class InitVerificationRequester(
    private val networkApi: FrontbackNetworkApi,
) : Requester<InitVerificationParams, InitVerificationRequest, InitVerificationResponseDto, JsonObject>() {

    /**
     * The currency is forwarded as it is. InitVerificationRequest drops it from the body when it
     * is null, and that request always needs auth.
     */
    override fun createRequest(params: InitVerificationParams): InitVerificationRequest =
        InitVerificationRequest(currency = params.currency)

    override suspend fun executeRequest(
        request: InitVerificationRequest,
    ): Result<InitVerificationResponseDto> = networkApi.execute(request, typeOf<InitVerificationResponseDto>())

    /**
     * The JSON is passed on without any of its fields being read here.
     */
    override fun mapResponse(response: InitVerificationResponseDto): JsonObject = response.tokenizationContext
}
