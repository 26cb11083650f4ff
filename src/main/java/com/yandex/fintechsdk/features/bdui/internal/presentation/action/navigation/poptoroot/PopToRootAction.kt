/*
 * Requests a return to the root screen, animated unless the document says otherwise.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

@Serializable
internal data class PopToRootAction(
    val animated: Boolean = true,
) : BduiAction
