package com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers

/**
 * Identifies one PaymentKit instance; every per-instance storage is keyed by [value].
 */
internal data class PaymentKitApiInstanceId(val value: String)
