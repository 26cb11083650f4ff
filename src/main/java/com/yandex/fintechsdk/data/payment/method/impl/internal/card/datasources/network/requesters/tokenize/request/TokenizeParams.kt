package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.request

import com.yandex.fintechsdk.data.payment.method.api.model.NewCardData
import kotlinx.serialization.json.JsonObject

/**
 * Inputs for one tokenize request: the card processing's base URL, the card and the context that
 * the verification start gave.
 */
internal class TokenizeParams(
    val baseUrl: String,
    val card: NewCardData,
    val tokenizationContext: JsonObject,
)
