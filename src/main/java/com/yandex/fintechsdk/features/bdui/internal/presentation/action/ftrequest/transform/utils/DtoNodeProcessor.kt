/*
 * Walks a DtoNode tree alongside a decoded value of the same shape, going into map entries by key
 * and list items by index. Each VariableNode's value is copied into the PatchHolder under that
 * node's own path. The dotted/indexed path string is used only to label the exceptions thrown for
 * values that are missing or of the wrong type.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils

import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.exception.ValueNodeIsNotArrayException
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.exception.ValueNodeIsNotMapException
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.exception.ValueNodeNotFoundException
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.DtoNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.TemplateNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.VariableNode

internal class DtoNodeProcessor {

    fun processNode(node: DtoNode, nodeValue: Any?, patchHolder: PatchHolder, path: String) {
        var value = nodeValue
        when (node) {
            is DtoNode.Map -> {
                // A null value for a map node counts as missing, not as an empty map.
                value ?: throw ValueNodeNotFoundException(path)

                val map = value as? Map<*, *>
                    ?: throw ValueNodeIsNotMapException(path)

                // Only keys declared in the node are visited, so extra keys in the value are
                // ignored; for key "id" under path "root" the child path is "root.id".
                node.value.forEach { (key, child) ->
                    val childPath = "$path.$key"
                    processNode(child, map[key], patchHolder, childPath)
                }
            }

            is DtoNode.Array -> {
                value ?: throw ValueNodeNotFoundException(path)

                val list = value as? List<*>
                    ?: throw ValueNodeIsNotArrayException(path)

                // Extra list items are ignored, but a node longer than the list fails: three child
                // nodes against a two-item list throw at "root[2]".
                node.value.forEachIndexed { index, child ->
                    val childPath = "$path[$index]"
                    if (index < list.size) {
                        processNode(child, list[index], patchHolder, childPath)
                    } else {
                        throw ValueNodeNotFoundException(childPath)
                    }
                }
            }

            is DtoNode.Value -> Unit

            is DtoNode.Empty -> Unit

            is TemplateNode -> {}

            is VariableNode -> {
                // An optional variable with no value falls back to its descriptor's plain value;
                // with no descriptor, or one that converts to null, nothing is put.
                value ?: run {
                    if (node.isOptional) {
                        value = node.optionalDescriptor?.toPlainValue()
                    } else {
                        throw ValueNodeNotFoundException(path)
                    }
                }

                value ?: return

                // The patch key is node.path, not the traversal path string built above.
                patchHolder.putValue(node.path, value!!)
            }
        }
    }
}
