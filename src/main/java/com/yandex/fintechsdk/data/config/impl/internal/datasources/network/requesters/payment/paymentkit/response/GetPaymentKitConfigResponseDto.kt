package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Fields missing from the answer read as empty.
 */
@Serializable
internal data class GetPaymentKitConfigResponseDto(
    @SerialName("exp_boxes")
    val expBoxes: String = "",
    val flags: JsonObject = JsonObject(emptyMap()),
    val status: String = "",
)
