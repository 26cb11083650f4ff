/*
 * Outcomes of comparing two operands, including which argument was malformed.
 */
package com.yandex.xplat.xflags

internal enum class ComparisonResult(val value: Int) {
    Eq(0),
    Less(1),
    Greater(2),
    IncorrectFirstArg(3),
    IncorrectSecondArg(4);

    fun toInt() = value
}
