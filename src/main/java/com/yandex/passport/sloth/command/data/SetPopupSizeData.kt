/*
 * Holds a decoded popup-size command payload, mapping snake_case JSON keys onto camelCase
 * properties.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * animate becomes true when its key is absent, while the other fields accept a null value.
 */
@Serializable
internal data class SetPopupSizeData(
    val mode: String?,
    @SerialName("corner_radius") val cornerRadius: Float?,
    @SerialName("horizontal_margins") val horizontalMargins: Float?,
    @SerialName("vertical_margins") val verticalMargins: Float?,
    val height: Float?,
    val animate: Boolean = true
)
