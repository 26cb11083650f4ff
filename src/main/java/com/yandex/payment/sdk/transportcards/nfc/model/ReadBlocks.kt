/*
 * Pairs a block number with the value read from it, as a string.
 */
package com.yandex.payment.sdk.transportcards.nfc.model

internal data class ReadBlocks(
    val block: Int,
    val value: String,
)
