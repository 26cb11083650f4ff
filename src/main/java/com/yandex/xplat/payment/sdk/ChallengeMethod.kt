/*
 * Names the two card verification challenges; toString() returns the snake_case value, e.g.
 * sms_challenge.
 */
package com.yandex.xplat.payment.sdk

enum class ChallengeMethod(private val value: String) {
    randomAmount("random_amount"),
    smsChallenge("sms_challenge");

    override fun toString(): String = value
}
