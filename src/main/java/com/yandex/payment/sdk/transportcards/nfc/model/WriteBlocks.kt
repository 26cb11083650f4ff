package com.yandex.payment.sdk.transportcards.nfc.model

/**
 * Pairs a block number with whether the write to that block went through.
 */
internal data class WriteBlocks(
    val block: Int,
    val isWritten: Boolean,
)
