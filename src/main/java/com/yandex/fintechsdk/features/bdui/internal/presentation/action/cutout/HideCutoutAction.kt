package com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * Carries no fields; the action's type alone selects this handler.
 */
@Serializable
internal class HideCutoutAction : BduiAction
