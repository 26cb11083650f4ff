package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

/**
 * An event of the transport-card flow, e.g. "transportCardNfcReaderEnable" asking for the NFC
 * dialog.
 */
class TransportCardsFlowExternalEvent(
    val type: String,
    val params: Map<String, String> = emptyMap(),
)
