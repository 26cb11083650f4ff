package com.yandex.fintechsdk.core.nfc.api.model

/**
 * Writes the hex [data] to [block] with [writeKey] of [writeKeyType] ("A" or "B"), then reads it
 * back with [readKey] of [readKeyType] to check it.
 */
data class WriteKey(
    val block: Int,
    val data: String,
    val writeKey: String,
    val writeKeyType: String,
    val readKey: String,
    val readKeyType: String,
)
