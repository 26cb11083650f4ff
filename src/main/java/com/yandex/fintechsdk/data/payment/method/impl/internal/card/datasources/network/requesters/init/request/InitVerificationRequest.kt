package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A verification of a card not bound yet, so the card id is sent empty. Only a signed-in user
 * binds cards.
 */
internal class InitVerificationRequest(
    private val currency: String?,
) : Request({ setAuthRequired(true) }) {

    override val method: RestMethod = RestMethod.POST

    override val path: String = "v1/init_verification"

    override val name: String = "init_verification"

    override val body: JsonObject
        get() = buildJsonObject {
            put("card_id", "")
            // Without a currency the key is left out rather than sent as null.
            if (currency != null) {
                put("currency", currency)
            }
        }
}
