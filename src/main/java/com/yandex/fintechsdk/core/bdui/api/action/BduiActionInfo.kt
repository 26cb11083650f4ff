package com.yandex.fintechsdk.core.bdui.api.action

import kotlinx.serialization.KSerializer

/**
 * One action kind the BDUI screen knows: the [type] name documents give it, the [serializer] that
 * decodes it and the [handler] that acts on it.
 */
class BduiActionInfo<T : BduiAction>(
    val type: String,
    val serializer: KSerializer<out T>,
    val handler: BduiActionHandler,
)
