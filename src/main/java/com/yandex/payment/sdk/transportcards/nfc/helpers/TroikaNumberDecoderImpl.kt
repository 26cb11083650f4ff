/*
 * Builds a 32-bit card number from bits that straddle byte boundaries: after the low nibble of
 * byte 2, the loop takes bytes 3 to 5 whole, then the high nibble of byte 6.
 */
package com.yandex.payment.sdk.transportcards.nfc.helpers

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl

@NonPublicPaymentSdkDsl
internal class TroikaNumberDecoderImpl: TroikaNumberDecoder {
    private fun Int.lowBitMask() = (1 shl this) - 1
    /**
     * Mask of the bits from this up to bitExcl, exclusive; 4.rangeMask(8) is 255 - 15 = 240, the
     * high nibble.
     */
    private fun Int.rangeMask(bitExcl: Int) = bitExcl.lowBitMask() - lowBitMask()
    private val Long.unsigned get() = this and 0xFFFFFFFFL

    // Reads 32 bits starting at the low nibble of byte 2 and formats them
    // as an unsigned number padded to 10 digits.
    override fun decode(bytes: ByteArray): String? {
        if (2 >= bytes.size) return null
        val byteOffset = 2
        val byteMask = 4
        var currentInt: Int = 0x00
        val bitsNeeded: Int = 32
        var bitsProcessed: Int = 0
        var currentByte: Int = byteMask
        var byteIndex: Int = byteOffset
        while (bitsProcessed < bitsNeeded) {
            val bitsAvailableInCurrentByte = 8 - currentByte
            val bitsToLoad = (bitsNeeded - bitsProcessed).coerceAtMost(bitsAvailableInCurrentByte)
            val byte = bytes[byteIndex].toInt()
            val shift = bitsAvailableInCurrentByte - bitsToLoad
            val usedBits = byte and shift.rangeMask(bitsAvailableInCurrentByte)
            currentInt = (currentInt shl bitsToLoad) or (usedBits shr shift)
            bitsProcessed += bitsToLoad
            currentByte = 0
            byteIndex++
        }
        // Example: bytes 2 to 6 of 0x01 0x23 0x45 0x67 0x89 give 0x12345678, printed as
        // 0305419896; a negative Int is widened to its unsigned value first.
        return currentInt.toLong().let { if (it < 0) it.unsigned else it }.let { "%010d".format(it) }
    }
}
