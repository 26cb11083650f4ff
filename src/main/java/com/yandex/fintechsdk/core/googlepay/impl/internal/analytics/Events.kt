/*
 * Analytics helpers for the Google Pay flow, each building one Event with a fixed name and
 * description and passing it to reportEvent.
 */
package com.yandex.fintechsdk.core.googlepay.impl.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * Sent by attachActivity; the drawer event below is sent at the start of each requestPayment.
 */
internal fun Analytics.sendInitEvent() {
    Event(
        name = "google_pay_init",
        params = mapOf(
            "description" to "Инициализация Google Pay"
        )
    ).also(::reportEvent)
}

internal fun Analytics.sendShowDrawerEvent() {
    Event(
        name = "google_pay_show_drawer",
        params = mapOf(
            "description" to "Открытие шторки Google Pay"
        )
    ).also(::reportEvent)
}

internal fun Analytics.sendSuccessEvent() {
    Event(
        name = "google_pay_success",
        params = mapOf(
            "description" to "Успешно выписан токен Google Pay"
        )
    ).also(::reportEvent)
}

internal fun Analytics.sendCancelEvent() {
    Event(
        name = "google_pay_cancel",
        params = mapOf(
            "description" to "Отмена оплаты Google Pay"
        )
    ).also(::reportEvent)
}

/**
 * Also carries a reason: for error = null the description ends in the literal text null, while
 * reason becomes "Unknown error".
 */
internal fun Analytics.sendFailureEvent(error: String?) {
    Event(
        name = "google_pay_failure",
        params = mapOf(
            "description" to "Ошибка получения токена Google Pay: $error",
            "reason" to (error ?: "Unknown error")
        )
    ).also(::reportEvent)
}
