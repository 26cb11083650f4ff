package com.yandex.fintechsdk.flows.payment.kit.api.model

import java.io.Serializable

/**
 * Returned in the result intent of a failed flow. Both fields are null when the backend gave no
 * reason.
 */
data class PaymentKitError(
    val reasonCode: String?,
    val description: String?,
) : Serializable
