package com.yandex.fintechsdk.core.nfc.impl.internal.cardtype

/**
 * Интерфейс декодировщика для получения номера НФС карты
 */
internal interface CardNumberDecoder {

    /**
     * Метод декодирует массив данных из NFC карты и возвращает номер карты, или null, если не удалось расшифровать
     */
    fun decode(bytes: ByteArray): String?
}
