/*
 * Looks up the BIN info of a card through the diehard network API. It validates the prefix and
 * builds a GET request aimed at the caller's base URL. From the answer it keeps only the payment
 * system and the no-CVN flag.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo

import com.yandex.fintechsdk.core.network.api.network.DiehardNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.request.BinInfoParams
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.request.BinInfoRequest
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.response.CardMetaResult
import com.yandex.fintechsdk.entities.card.BinInfo
import kotlin.reflect.typeOf

internal class BinInfoRequester(
    private val api: DiehardNetworkApi,
) : Requester<BinInfoParams, BinInfoRequest, CardMetaResult, BinInfo>() {

    /**
     * A prefix with anything but digits fails here, before any request goes out.
     */
    override fun createRequest(params: BinInfoParams): BinInfoRequest {
        // The empty check is needed because all() is true for an empty string. "220012" passes;
        // "2200 12" and "" fail with IllegalArgumentException.
        require(params.prefix.isNotEmpty() && params.prefix.all(Char::isDigit)) { "Card prefix must be digits" }
        return BinInfoRequest(baseUrl = params.baseUrl, prefix = params.prefix)
    }

    /**
     * This call goes through the diehard API, while verification and the config calls use the
     * frontback one.
     */
    override suspend fun executeRequest(
        request: BinInfoRequest,
    ): Result<CardMetaResult> = api.execute(request, typeOf<CardMetaResult>())

    override fun mapResponse(response: CardMetaResult): BinInfo = BinInfo(
        paymentSystem = response.paymentSystem,
        withoutCvn = response.withoutCvn,
    )
}
