package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * Событие отображения диалогого окна для включения NFC
 */
internal object NfcShowDialog : Event(
    name = "nfc_show_dialog",
    params = mapOf("description" to "Открытие диалогового окна для включения NFC")
)
