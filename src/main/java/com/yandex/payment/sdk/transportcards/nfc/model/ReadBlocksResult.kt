/*
 * Wraps a list of ReadBlocks entries, each a block number and value.
 */
package com.yandex.payment.sdk.transportcards.nfc.model

internal data class ReadBlocksResult(
    val blocks: List<ReadBlocks>,
)
