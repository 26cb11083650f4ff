package com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika

import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.CardNumberDecoder

/**
 * Реализация декодировщика для получения номера на основе блока данных "Тройка"
 */
internal class TroikaNumberDecoderImpl: CardNumberDecoder {

    private fun lowMask(bits: Int) = (1 shl bits) - 1

    private fun maskedByteRange(start: Int, finish: Int) = lowMask(finish) - lowMask(start)

    private fun Int.toUnsignedLong() = this.toLong() and 0xffffffff.toLong()

    /**
     * Чтение моер карты. На основе принятого массива ведёт побитовое чтение и складывает нужные биты
     * в результирующий номер
     */
    override fun decode(bytes: ByteArray): String? {
        val size = bytes.size
        // Number bits run from byte 2 to byte 6; fewer than 3 bytes returns null.
        var offset = 2
        if (offset >= size) {
            return null
        }

        // Номер занимает 32 бита, начиная с младших 4 бит третьего байта
        var bitLength = 4

        var result = 32
        var number = 0

        while (result > 0) {

            val value: Int = bytes[offset].toInt()
            val _length = 8 - bitLength
            val min = Math.min(result, _length)
            val _offset = _length - min
            val mask = maskedByteRange(_offset, _length)

            // First pass takes byte 2's low 4 bits, the last takes byte 6's high 4.
            number = number shl (min) or ((value and mask) shr _offset)
            result -= min

            offset++
            bitLength = 0
        }

        var long = number.toLong()
        // A set top bit makes number negative; -1 becomes 4294967295, still within 10 digits.
        if (long < 0) {
            long = number.toUnsignedLong()
        }

        return "%010d".format(long)
    }
}
