package com.yandex.fintechsdk.core.nfc.impl.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * Событие о доступности модуля NFC на устройстве
 */
internal fun Analytics.reportNfcAvailable(isAvailable: Boolean) =
    reportEvent(
        Event("nfc_available_on_device", mapOf("description" to "NFC модуль на устройстве ${ if (isAvailable) "доступен" else "недоступен"}"))
    )

/**
 * Событие об ошибке закрытии потока чтения/записи NFC модуля
 */
internal fun Analytics.reportCloseError(error: String) =
    reportEvent(
        Event("nfc_close_error", mapOf("description" to "Ошибка закрытия потока чтения/записи NFC модуля: $error", "reason" to error))
    )

/**
 * Событие об ошибке подключения к NFC карте
 */
internal fun Analytics.reportConnectError(error: String) =
    reportEvent(
        Event("nfc_connect_error", mapOf("description" to "Ошибка подключения к NFC карте: $error", "reason" to error))
    )

/**
 * Событие о начале подключения к NFC карте
 */
internal fun Analytics.reportConnectStart() =
    reportEvent(
        Event("nfc_connect_start", mapOf("description" to "Начало подключения к NFC карте"))
    )

/**
 * Событие о выключении NFC модуля
 */
internal fun Analytics.reportNfcOff() =
    reportEvent(
        Event("nfc_off", mapOf("description" to "NFC модуль выключен"))
    )

/**
 * Событие о включении NFC модуля
 */
internal fun Analytics.reportNfcOn() =
    reportEvent(
        Event("nfc_on", mapOf("description" to "NFC модуль включен"))
    )

/**
 * Событие об ошибке чтения данных карты
 */
internal fun Analytics.reportReadBlocksError(error: String) =
    reportEvent(
        Event("nfc_read_blocks_error", mapOf("description" to "Ошибка чтения блоков карты: $error", "reason" to error))
    )

/**
 * Событие о начале чтения данных карты
 */
internal fun Analytics.reportReadBlocksStart() =
    reportEvent(
        Event("nfc_read_blocks_start", mapOf("description" to "Начало чтения блоков карты"))
    )

/**
 * Событие об успешном чтении данных карты
 */
internal fun Analytics.reportReadBlocksSuccess() =
    reportEvent(
        Event("nfc_read_blocks_success", mapOf("description" to "Успешное чтения блоков карты"))
    )

/**
 * Событие об ошибке чтения номера карты
 */
internal fun Analytics.reportReadCardNumberError(error: String) =
    reportEvent(
        Event("nfc_read_card_number_error", mapOf("description" to "Ошибка чтения номера карты: $error", "reason" to error))
    )

/**
 * Событие о начале чтения номера карты
 */
internal fun Analytics.reportReadCardNumberStart() =
    reportEvent(
        Event("nfc_read_card_number_start", mapOf("description" to "Начало чтения номера карты"))
    )

/**
 * Событие об успешном чтении номера карты
 */
internal fun Analytics.reportReadCardNumberSuccess(cardNumber: String) =
    reportEvent(
        Event("nfc_read_card_number_success", mapOf("description" to "Успешное чтение номера карты: $cardNumber"))
    )

/**
 * Событие об ошибке записи данных на карту
 */
internal fun Analytics.reportWriteBlocksError(error: String) =
    reportEvent(
        Event("nfc_write_blocks_error", mapOf("description" to "Ошибка записи блоков на карту: $error", "reason" to error))
    )

/**
 * Событие о начале записи данных на карту
 */
internal fun Analytics.reportWriteBlocksStart() =
    reportEvent(
        Event("nfc_write_blocks_start", mapOf("description" to "Начало записи блоков на карту"))
    )

/**
 * Событие об успешной записи данных на карту
 */
internal fun Analytics.reportWriteBlocksSuccess() =
    reportEvent(
        Event("nfc_write_blocks_success", mapOf("description" to "Успешная запись блоков на карту"))
    )
