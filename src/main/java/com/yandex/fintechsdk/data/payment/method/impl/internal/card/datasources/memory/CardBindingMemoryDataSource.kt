package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.memory

import com.yandex.fintechsdk.entities.card.BinInfo
import kotlinx.serialization.json.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

internal class CardBindingMemoryDataSource {
    private val binInfos = ConcurrentHashMap<String, BinInfo>()
    private val tokenizationContext = AtomicReference<JsonObject?>()

    /**
     * Null until the BIN info of this prefix has been stored.
     */
    fun getBinInfo(prefix: String): BinInfo? = binInfos[prefix]

    fun putBinInfo(prefix: String, binInfo: BinInfo) {
        binInfos[prefix] = binInfo
    }

    fun setTokenizationContext(context: JsonObject) {
        tokenizationContext.set(context)
    }

    /**
     * A context serves one tokenization only, so reading it also forgets it.
     */
    fun takeTokenizationContext(): JsonObject? = tokenizationContext.getAndSet(null)

    fun clear() {
        binInfos.clear()
        tokenizationContext.set(null)
    }
}
