package com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika

import android.util.Base64

/**
 * Преобразоывает ключ в формате BASE64 в ByteArray массив, для дальнейшей передачи в SDK чтения
 * NFC карты
 */
private fun decodeKey(value: String) = Base64.decode(value, Base64.NO_WRAP)

/**
 * Список реальных ключей, которые потребуются, чтобы прочитать данные с карт "Тройка"
 * В ключе находится индекс блока, данные которого нужно прочитать
 */
internal fun readKeys() : List<Pair<Int, ByteArray>> {
    // Keys are decoded on every call, so each caller gets new arrays for blocks 4, 7 and 8.
    return listOf(
        Pair(4, decodeKey("cwaPEYwT")),
        Pair(7, decodeKey("rj1lo9rU")),
        Pair(8, decodeKey("pz9dwdMz"))
    )
}
