/*
 * Serializable action naming a package to check for installation and the boolean variable that
 * receives the result, along with a deeplink string.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import kotlinx.serialization.Serializable

@Serializable
internal data class CanMakeExternalRedirectAction(
    val deeplink: String,
    val packageName: String,
    val boolVariableName: String
) : BduiAction{

}
