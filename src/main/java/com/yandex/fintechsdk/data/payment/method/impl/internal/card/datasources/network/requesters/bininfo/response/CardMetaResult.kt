/*
 * Maps a BIN info JSON response to the card's payment system and a flag telling whether it has no
 * CVN.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails unless both snake_case keys are present in the
 * JSON.
 */
@Serializable
internal data class CardMetaResult(
    @SerialName("payment_system") val paymentSystem: String,
    @SerialName("without_cvn") val withoutCvn: Boolean,
)
