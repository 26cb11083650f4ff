package com.yandex.fintechsdk.core.nfc.impl.internal.cardtype

import com.yandex.fintechsdk.core.nfc.api.NfcCardType
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika.TroikaNumberDecoderImpl
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika.readKeys

/**
 * Декодировщик номера карты по данным c единицы памяти карты
 */
internal fun NfcCardType.toNumberDecoder(): CardNumberDecoder = when (this) {
    // No else branch, so a new NfcCardType won't compile until mapped here.
    NfcCardType.TROIKA -> TroikaNumberDecoderImpl()
}

/**
 * Возвращает список ключей для чтения нужных блоков. Ключ находится по номеру блока на карте
 */
internal fun NfcCardType.toReadKeys(): List<Pair<Int, ByteArray>> = when (this) {
    // Each pair holds a block index and its key.
    NfcCardType.TROIKA -> readKeys()
}
