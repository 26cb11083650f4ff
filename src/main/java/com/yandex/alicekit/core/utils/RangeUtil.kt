/*
 * Gives an Int range's span as end minus start, so 3..7 gives 4.
 */
package com.yandex.alicekit.core.utils

fun ClosedRange<Int>.delta() = endInclusive - start
