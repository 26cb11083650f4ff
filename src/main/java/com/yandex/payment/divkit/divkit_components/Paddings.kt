package com.yandex.payment.divkit.divkit_components

/**
 * Value type of four integer insets, each defaulting to zero when omitted.
 */
data class Paddings(
    private val left: Int = 0,
    private val right: Int = 0,
    private val top: Int = 0,
    private val bottom: Int = 0
)
