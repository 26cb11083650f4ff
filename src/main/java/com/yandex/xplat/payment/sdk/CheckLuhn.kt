/*
 * Checks a digit string against the Luhn checksum. An empty string sums to 0 and passes.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseIntOrNull
import com.yandex.xplat.common.substr

internal fun isLuhnValid(digits: String): Boolean {
    var summ = 0
    for (index in digits.indices) {
        val digit = digits.substr(index, 1).parseIntOrNull() ?: return false
        // Counting from the right, every second digit is doubled, and 9 is subtracted from any
        // result over 9. For "59", 5 becomes 10 and then 1, so the sum is 1 + 9 = 10, which is
        // valid.
        summ += if ((digits.length - index) % 2 == 0) {
            (digit * 2).let {
                if (it > 9) {
                    it - 9
                } else {
                    it
                }
            }
        } else {
            digit
        }
    }
    return summ % 10 == 0
}
