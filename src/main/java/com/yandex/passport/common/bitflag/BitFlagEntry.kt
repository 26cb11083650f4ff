package com.yandex.passport.common.bitflag

/**
 * An enum entry that stands for one bit of a [BitFlagHolder].
 */
interface BitFlagEntry {
    val value: BitFlag
}
