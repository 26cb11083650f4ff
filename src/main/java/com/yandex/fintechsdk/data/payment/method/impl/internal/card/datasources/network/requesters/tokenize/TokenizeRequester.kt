/*
 * Turns a card and the context from a verification start into a tokenize call, and the reply into
 * a TokenizedCard. The parameters are copied field for field into a TokenizeRequest, the request
 * runs through DiehardNetworkApi, and only pmd and psd from the reply's result reach the caller.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize

import com.yandex.fintechsdk.core.network.api.network.DiehardNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.payment.method.api.model.TokenizedCard
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.request.TokenizeParams
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.request.TokenizeRequest
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.response.TokenizeResponseDto
import kotlin.reflect.typeOf

internal class TokenizeRequester(
    private val networkApi: DiehardNetworkApi,
) : Requester<TokenizeParams, TokenizeRequest, TokenizeResponseDto, TokenizedCard>() {

    override fun createRequest(params: TokenizeParams): TokenizeRequest = TokenizeRequest(
        baseUrl = params.baseUrl,
        card = params.card,
        tokenizationContext = params.tokenizationContext,
    )

    /**
     * typeOf keeps the full reply type so the network layer knows what to decode into; its Result
     * is returned as is.
     */
    override suspend fun executeRequest(
        request: TokenizeRequest,
    ): Result<TokenizeResponseDto> = networkApi.execute(request, typeOf<TokenizeResponseDto>())

    /**
     * Anything else the result carries is dropped here.
     */
    override fun mapResponse(response: TokenizeResponseDto): TokenizedCard = TokenizedCard(
        pmd = response.result.pmd,
        psd = response.result.psd,
    )
}
