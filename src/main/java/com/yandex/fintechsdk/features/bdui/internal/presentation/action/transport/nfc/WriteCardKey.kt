package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import kotlinx.serialization.Serializable

/**
 * One block to write: its [data], the key ("A" or "B" by type) that opens the sector for writing
 * and the one that opens it for the read-back.
 */
@Serializable
internal data class WriteCardKey(
    val block: Int,
    val data: String,
    val writeKey: String,
    val writeKeyType: String,
    val readKey: String,
    val readKeyType: String,
)
