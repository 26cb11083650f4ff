/*
 * Turns a bit position into a one-bit unsigned mask; position 3 gives 1 shl 3 = 8.
 */
package com.yandex.passport.common.bitflag

@Suppress("unused")
open class BitFlag(val bit: Int = 0) {
    companion object {
        @JvmStatic
        fun maskOf(value: Int): UInt {
            return (1 shl value).toUInt()
        }

        @JvmStatic
        fun asInt(value: Int): Int {
            return value
        }
    }
}
