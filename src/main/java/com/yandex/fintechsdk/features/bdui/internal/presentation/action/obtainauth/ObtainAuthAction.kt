/*
 * Serializable action payload holding an id, a token, an optional variable name and optional
 * nested actions for the error and success outcomes.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Decoding needs a contextual serializer for NestedAction in the serializers module, and the three
 * nullable fields may be absent from input.
 */
@Serializable
internal data class ObtainAuthAction(
    val id: String,
    val token: String,
    val customVariableName: String? = null,
    @Contextual val onError: NestedAction? = null,
    @Contextual val onSuccess: NestedAction? = null,
) : BduiAction
