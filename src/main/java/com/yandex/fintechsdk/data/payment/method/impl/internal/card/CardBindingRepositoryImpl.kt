package com.yandex.fintechsdk.data.payment.method.impl.internal.card

import com.yandex.fintechsdk.data.payment.method.api.CardBindingRepository
import com.yandex.fintechsdk.data.payment.method.api.model.NewCardData
import com.yandex.fintechsdk.data.payment.method.api.model.TokenizedCard
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.memory.CardBindingMemoryDataSource
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.CardBindingNetworkDataSource
import com.yandex.fintechsdk.entities.card.BinInfo

/**
 * Implementation of [CardBindingRepository] that asks the card backends and keeps in memory what
 * can be used again.
 *
 * @property memoryDataSource BIN infos already answered and the tokenization context not used yet.
 * @property networkDataSource source for the BIN service, the verification start and tokenization.
 */
internal class CardBindingRepositoryImpl(
    private val memoryDataSource: CardBindingMemoryDataSource,
    private val networkDataSource: CardBindingNetworkDataSource,
) : CardBindingRepository {

    override suspend fun getBinInfo(baseUrl: String, prefix: String): Result<BinInfo> {
        memoryDataSource.getBinInfo(prefix)?.let { return Result.success(it) }

        // Failures are not cached, so the next call for this prefix asks again.
        return networkDataSource.getBinInfo(baseUrl, prefix)
            .onSuccess { memoryDataSource.putBinInfo(prefix, it) }
    }

    override suspend fun initVerification(currency: String?): Result<Unit> =
        networkDataSource.initVerification(currency)
            .onSuccess { memoryDataSource.setTokenizationContext(it) }
            .map { }

    override suspend fun tokenize(
        baseUrl: String,
        card: NewCardData,
        currency: String?,
    ): Result<TokenizedCard> {
        val context = memoryDataSource.takeTokenizationContext()
            ?: networkDataSource.initVerification(currency).getOrElse { return Result.failure(it) }

        return networkDataSource.tokenize(baseUrl, card, context)
    }

    override fun clear() {
        memoryDataSource.clear()
    }
}
