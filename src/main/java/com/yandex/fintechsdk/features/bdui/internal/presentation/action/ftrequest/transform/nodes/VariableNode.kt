package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Node that refers to a variable by path
 *
 * @param path list of string that points to variable
 * @param isOptional whether the variable is optional; serialized as `optional`
 * @param optionalDescriptor optional json descriptor used together with [isOptional]
 */
@Serializable
data class VariableNode(
    val path: List<String>,
    @SerialName("optional") val isOptional: Boolean = false,
    val optionalDescriptor: JsonElement? = null,
) : ValueTransferNode()
