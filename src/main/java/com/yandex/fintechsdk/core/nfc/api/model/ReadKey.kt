package com.yandex.fintechsdk.core.nfc.api.model

/**
 * Reads [block] after authenticating its sector with [key] (hex) as key "A" or "B" ([keyType]).
 */
data class ReadKey(
    val block: Int,
    val keyType: String,
    val key: String,
)
