/*
 * Serializable list of the per-block write outcomes, each with its status string.
 */
package com.yandex.fintechsdk.core.nfc.api.model

import kotlinx.serialization.Serializable

@Serializable
data class WriteBlocksResult(
    val blocks: List<WriteBlocks>,
)
