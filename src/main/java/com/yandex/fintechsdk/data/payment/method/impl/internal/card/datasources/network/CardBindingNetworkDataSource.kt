/*
 * Network side of card binding. Each of its three suspend calls wraps its arguments in a params
 * object, invokes the matching requester and returns that Result as it is. initVerification yields
 * the tokenization context as raw JSON, and tokenize must be given such a context. Keeping the
 * context between the two calls is left to the caller; CardBindingRepositoryImpl stores it in
 * memory.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network

import com.yandex.fintechsdk.data.payment.method.api.model.NewCardData
import com.yandex.fintechsdk.data.payment.method.api.model.TokenizedCard
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.BinInfoRequester
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.request.BinInfoParams
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.InitVerificationRequester
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.request.InitVerificationParams
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.TokenizeRequester
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.request.TokenizeParams
import com.yandex.fintechsdk.entities.card.BinInfo
import kotlinx.serialization.json.JsonObject

/**
 * Each card call goes through its own requester. This class only builds the parameters that a
 * requester needs.
 */
internal class CardBindingNetworkDataSource(
    private val binInfoRequester: BinInfoRequester,
    private val initVerificationRequester: InitVerificationRequester,
    private val tokenizeRequester: TokenizeRequester,
) {

    /**
     * The prefix is checked in BinInfoRequester.createRequest, so an empty or non-digit prefix is
     * rejected there before any request is sent.
     */
    suspend fun getBinInfo(baseUrl: String, prefix: String): Result<BinInfo> =
        binInfoRequester(BinInfoParams(baseUrl = baseUrl, prefix = prefix))

    /**
     * A null currency leaves the currency key out of the request body.
     */
    suspend fun initVerification(currency: String?): Result<JsonObject> =
        initVerificationRequester(InitVerificationParams(currency = currency))

    /**
     * The context is neither checked nor consumed here. The repository takes it from memory, or
     * from a fresh initVerification, before it calls this method.
     */
    suspend fun tokenize(
        baseUrl: String,
        card: NewCardData,
        tokenizationContext: JsonObject,
    ): Result<TokenizedCard> = tokenizeRequester(
        TokenizeParams(baseUrl = baseUrl, card = card, tokenizationContext = tokenizationContext),
    )
}
