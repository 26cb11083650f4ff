/*
 * Pairs a payment system string with a withoutCvn flag.
 */
package com.yandex.fintechsdk.entities.card

class BinInfo(
    val paymentSystem: String,
    val withoutCvn: Boolean
)
