/*
 * The two outcomes of an SBP verification guess: correct or incorrect.
 */
package com.yandex.xplat.payment.sdk

enum class SbpVerifyGuessStatus {
    correct,
    incorrect
}
