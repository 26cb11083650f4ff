/*
 * Lists the two challenge kinds, each with its wire name in challengeName.
 */
package com.yandex.payment.sdk.core.impl

internal enum class ChallengeType(val challengeName: String) {
    CHALLENGE_3DS("3ds"),
    CHALLENGE_CVV("cvv")
}
