/*
 * A serializable action that turns screen-capture protection on or off. When the field is missing
 * from serialized input, enabled defaults to true.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

@Serializable
internal data class ProtectScreenRecordingAction(
    val enabled: Boolean = true,
) : BduiAction
