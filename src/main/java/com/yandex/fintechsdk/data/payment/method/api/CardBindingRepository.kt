package com.yandex.fintechsdk.data.payment.method.api

import com.yandex.fintechsdk.data.payment.method.api.model.NewCardData
import com.yandex.fintechsdk.data.payment.method.api.model.TokenizedCard
import com.yandex.fintechsdk.entities.card.BinInfo

/**
 * Card binding data: the card input screens reach the card backends through it.
 */
interface CardBindingRepository {

    /**
     * Payment system of the card whose number starts with [prefix], asked of the BIN service at
     * [baseUrl]. A prefix already answered is served from memory.
     */
    suspend fun getBinInfo(baseUrl: String, prefix: String): Result<BinInfo>

    /**
     * Starts a card verification at the backend and keeps its tokenization context for the next
     * [tokenize]. [currency] is sent only when given.
     */
    suspend fun initVerification(currency: String? = null): Result<Unit>

    /**
     * Tokenizes [card] at the card processing at [baseUrl]. Uses the context of an earlier
     * [initVerification] once, or starts a verification first when there is none.
     */
    suspend fun tokenize(baseUrl: String, card: NewCardData, currency: String? = null): Result<TokenizedCard>

    /**
     * Forgets the cached BIN infos and any tokenization context not used yet.
     */
    fun clear()
}
