/*
 * Produces a random 32-character lowercase hex string from 16 random bytes.
 */
package com.yandex.fintechsdk.core.telemetry.impl.utils

import kotlin.random.Random
import kotlin.text.toHexString

@OptIn(ExperimentalStdlibApi::class)
internal fun generateRandomHex(): String =
    Random.Default.nextBytes(16).toHexString()
