package com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers

/**
 * Identifies one started flow in analytics and requests.
 */
internal data class PaymentKitSessionId(val value: String)
