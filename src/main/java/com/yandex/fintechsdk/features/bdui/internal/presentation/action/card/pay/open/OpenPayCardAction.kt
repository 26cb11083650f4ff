/*
 * Holds the payload of the action that opens the pay card: a map of string params and optional
 * nested actions for success and error.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenPayCardAction(
    val params: Map<String, String> = emptyMap(),
    @Contextual val onSuccess: NestedAction? = null,
    @Contextual val onError: NestedAction? = null,
) : BduiAction
