/*
 * Holds the rule named by an FTRequestAction's errorBodyLoggingRule: a type decoded from the
 * strings "full", "partial" or "skip", and an optional length that defaults to null.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorBodyLoggingRule(
    val type: Type,
    val length: Int? = null,
) {

    @Serializable
    enum class Type {
        @SerialName("full")
        Full,

        @SerialName("partial")
        Partial,

        @SerialName("skip")
        Skip,
    }
}
