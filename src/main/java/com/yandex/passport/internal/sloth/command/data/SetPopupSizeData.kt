/*
 * Carries popup sizing parameters decoded by kotlinx.serialization.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map to camelCase fields; animate is true when its key is absent.
 */
@Serializable
internal data class SetPopupSizeData(
    val mode: String?,
    @SerialName("corner_radius")
    val cornerRadius: Float?,
    @SerialName("horizontal_margins")
    val horizontalMargins: Float?,
    @SerialName("vertical_margins")
    val verticalMargins: Float?,
    val height: Float?,
    val animate: Boolean = true
)
