/*
 * Wraps a list of WriteBlocks entries as one result value.
 */
package com.yandex.payment.sdk.transportcards.nfc.model

internal data class WriteBlocksResult(
    val blocks: List<WriteBlocks>,
)
