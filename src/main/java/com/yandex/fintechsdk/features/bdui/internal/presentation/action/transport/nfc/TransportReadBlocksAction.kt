package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Reads the blocks named by [keys] from the card already in the field.
 */
@Serializable
internal class TransportReadBlocksAction(
    val keys: List<ReadCardKey>,
    @Contextual
    val onSuccess: NestedAction,
    @Contextual
    val onFailure: NestedAction,
) : BduiAction
