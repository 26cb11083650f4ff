package com.yandex.fintechsdk.flows.payment.kit.api.model

/**
 * An event a document sends out of the flow to the host, named by [type] with string params.
 */
class PaymentKitFlowExternalEvent(
    val type: String,
    val params: Map<String, String> = emptyMap(),
)
