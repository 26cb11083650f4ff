package com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Stores the device's public key in the document variable [variableName].
 */
@Serializable
internal data class DeviceChallengePubkeyAction(
    val variableName: String,
    @Contextual val onSuccess: NestedAction? = null,
    @Contextual val onError: NestedAction? = null,
) : BduiAction
