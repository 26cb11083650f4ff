package com.yandex.fintechsdk.core.nfc.api.model

import kotlinx.serialization.Serializable

/**
 * The hex [data] read from [block].
 */
@Serializable
data class ReadBlocks(
    val block: Int,
    val data: String,
)
