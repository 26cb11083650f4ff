/*
 * Holds the time until which an SMS code cannot be resent, stored as text.
 */
package com.yandex.xplat.payment.sdk

class SmsCodeResendInfo(
    val denyUntilTS: String
)
