package com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Signs the device challenge of a purchase and stores the signature in [variableName].
 */
@Serializable
internal data class DeviceChallengeSignatureAction(
    val paymentMethodId: String,
    val purchaseToken: String,
    val variableName: String,
    val deviceChallengePostDelay: Int = 0,
    val deviceChallengeStartDelay: Int = 0,
    @Contextual val onSuccess: NestedAction? = null,
    @Contextual val onError: NestedAction? = null,
) : BduiAction
