/*
 * Maps a challenge method string to ChallengeMethod by exact comparison with the toString of
 * randomAmount and smsChallenge. Any other value, including one that differs only in case, throws
 * YSError.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

private fun matchMethod(value: String): ChallengeMethod {
    if (value == ChallengeMethod.randomAmount.toString()) {
        return ChallengeMethod.randomAmount
    } else if (value == ChallengeMethod.smsChallenge.toString()) {
        return ChallengeMethod.smsChallenge
    }
    throw YSError("Unsupported challenge method")
}

internal fun parseMethod(value: String) = matchMethod(value)
