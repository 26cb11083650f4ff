package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Reads the number of a transport card; with [mode] "bind" only the number is needed and the card
 * connection closes after it.
 */
@Serializable
internal class TransportReadCardAction(
    val mode: String? = null,
    @Contextual
    val onSuccess: NestedAction,
    @Contextual
    val onError: NestedAction,
) : BduiAction
