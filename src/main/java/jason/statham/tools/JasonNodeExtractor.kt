/*
 * Converts a JasonNode tree into plain Kotlin values. Objects become maps and arrays become lists
 * by recursing through extractValue, and each scalar node yields its stored value.
 */
package jason.statham.tools

import jason.statham.model.JasonArray
import jason.statham.model.JasonBoolean
import jason.statham.model.JasonFloat64
import jason.statham.model.JasonInt64
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonString

/**
 * The when has no else branch, so every JasonNode subtype needs its own case here.
 */
fun JasonNode.extractValue(): Any {
    return when (this) {
        is JasonArray -> this.extractList()
        is JasonObject -> this.extractMap()
        is JasonFloat64 -> this.value
        is JasonInt64 -> this.value
        is JasonString -> this.value
        is JasonBoolean -> this.value
    }
}

private fun JasonObject.extractMap(): Map<String, Any> {
    return this.fields.mapValues { it.value.extractValue() }
}

private fun JasonArray.extractList(): List<Any> {
    return this.items.map(JasonNode::extractValue)
}
