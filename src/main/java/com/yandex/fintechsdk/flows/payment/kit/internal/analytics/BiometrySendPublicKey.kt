package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * The device public key was sent with the first request of an operation.
 */
internal class BiometrySendPublicKey(
    challengeData: String,
    operationType: OperationType,
) : Event(
    name = "biometry_send_public_key",
    params = mapOf(
        "operation_type" to operationType.type,
        "has_public_key" to challengeData.isNotEmpty().toString(),
    ),
)
