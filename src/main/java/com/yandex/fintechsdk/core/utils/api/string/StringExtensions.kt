package com.yandex.fintechsdk.core.utils.api.string

/**
 * "0A1b" gives [0x0A, 0x1B]. Throws IllegalArgumentException on an odd length or a non-hex char.
 */
fun String.hexToBytes(): ByteArray {
    require(length % 2 == 0) { "Hex string must have an even length" }
    return ByteArray(length / 2) { index ->
        val high = Character.digit(this[index * 2], 16)
        val low = Character.digit(this[index * 2 + 1], 16)
        require(high >= 0 && low >= 0) { "Not a hex string: $this" }
        ((high shl 4) or low).toByte()
    }
}

/**
 * Upper-case hex, two chars a byte, no separators.
 */
fun ByteArray.toHex(): String = joinToString(separator = "") { "%02X".format(it.toInt() and 0xFF) }
