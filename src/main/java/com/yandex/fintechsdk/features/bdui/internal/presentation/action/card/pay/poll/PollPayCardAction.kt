package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Asks the bank SDK for the pay card's state and stores it in [variableName].
 */
@Serializable
internal data class PollPayCardAction(
    val variableName: String,
    @Contextual val onSuccess: NestedAction? = null,
    @Contextual val onError: NestedAction? = null,
) : BduiAction
