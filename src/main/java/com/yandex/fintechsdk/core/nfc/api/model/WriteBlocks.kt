package com.yandex.fintechsdk.core.nfc.api.model

import kotlinx.serialization.Serializable

/**
 * [status] is "ok", "no_write", "read_error", "compare_error" or "write_error".
 */
@Serializable
data class WriteBlocks(
    val block: Int,
    val status: String,
)
