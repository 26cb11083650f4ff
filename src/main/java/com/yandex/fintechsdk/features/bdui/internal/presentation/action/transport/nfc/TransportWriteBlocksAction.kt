/*
 * Serializable payload listing the blocks to write plus follow-up actions; NestedAction fields are
 * @Contextual, so their serializer comes from the runtime serializers module.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal class TransportWriteBlocksAction(
    val keys: List<WriteCardKey>,
    @Contextual
    val onSuccess: NestedAction,
    @Contextual
    val onError: NestedAction,
) : BduiAction
