package com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Stores where the view [viewId] is on the screen (x, y, width and height, in dp) in the
 * document variable [variableName].
 */
@Serializable
internal data class GetViewCoordinatesAction(
    val viewId: String,
    val variableName: String,
    @Contextual val onSuccess: NestedAction? = null,
    @Contextual val onError: NestedAction? = null,
) : BduiAction
