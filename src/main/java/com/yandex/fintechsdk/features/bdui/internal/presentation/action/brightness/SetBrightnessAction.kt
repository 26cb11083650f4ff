package com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

/**
 * Represents a BDUI action to set screen brightness.
 *
 * @property value The brightness value to set, ranging from 0 (minimum brightness) to 1 (maximum brightness).
 *                 If `null`, the previously saved brightness will be restored.
 */
@Serializable
internal data class SetBrightnessAction(val value: Float? = null) : BduiAction
