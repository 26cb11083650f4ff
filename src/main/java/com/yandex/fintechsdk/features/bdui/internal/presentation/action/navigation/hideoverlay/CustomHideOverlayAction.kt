package com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Hides the overlay shown under [tag]; [onNotHidden] runs when no such overlay is shown.
 */
@Serializable
internal data class CustomHideOverlayAction(
    val tag: String,
    val withAnimation: Boolean = true,
    val customProps: Map<String, String> = emptyMap(),
    @Contextual val onNotHidden: NestedAction? = null,
) : BduiAction
