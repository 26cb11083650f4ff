/*
 * Asks for authorization. The nested action for each outcome is optional and needs a serializer
 * registered at runtime, as @Contextual requires.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class FTAuthorizeAction(
    @Contextual val onFail: NestedAction? = null,
    @Contextual val onSuccess: NestedAction? = null,
) : BduiAction
