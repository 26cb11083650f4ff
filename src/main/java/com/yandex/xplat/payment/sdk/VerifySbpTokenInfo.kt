/*
 * Pairs an SBP guess status with the remaining attempt count, both read-only.
 */
package com.yandex.xplat.payment.sdk

open class VerifySbpTokenInfo(
    val guessStatus: SbpVerifyGuessStatus,
    atttemptsLeft: Int
) {
    val attemptsLeft: Int = atttemptsLeft
}
