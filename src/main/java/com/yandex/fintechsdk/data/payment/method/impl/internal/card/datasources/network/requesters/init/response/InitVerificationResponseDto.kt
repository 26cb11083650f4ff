package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The tokenization context is required and opaque: it is sent back to the card processing as is.
 */
@Serializable
internal class InitVerificationResponseDto(
    @SerialName("tokenization_context") val tokenizationContext: JsonObject,
)
