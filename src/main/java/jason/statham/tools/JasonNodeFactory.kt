/*
 * Builds a JasonNode tree from plain Kotlin values, the reverse of the extractor. wrapAny hands
 * off to wrapValue, which recurses through maps and collections and turns each scalar into its
 * node type.
 */
package jason.statham.tools

import jason.statham.model.JasonArray
import jason.statham.model.JasonBoolean
import jason.statham.model.JasonFloat64
import jason.statham.model.JasonInt64
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonString

fun JasonNode.Companion.wrapAny(any: Any): JasonNode {
    return any.wrapValue()
}

private fun Map<String, Any>.wrapMap(): JasonObject {
    return JasonObject(mapValues { it.value.wrapValue() })
}

private fun Collection<Any>.wrapCollection(): JasonArray {
    return JasonArray(this.map { it.wrapValue() })
}

private fun Any.wrapValue(): JasonNode {
    return when (this) {
        is Map<*, *> -> {
            // The unchecked cast does not verify that keys are Strings, so a map with other key
            // types is not rejected here.
            @Suppress("UNCHECKED_CAST")
            (this as Map<String, Any>).wrapMap()
        }

        is Collection<*> -> {
            @Suppress("UNCHECKED_CAST")
            (this as Collection<Any>).wrapCollection()
        }

        is Int -> JasonInt64(this.toLong())
        is Long -> JasonInt64(this)
        is Float -> JasonFloat64(this.toDouble())
        is Double -> JasonFloat64(this)
        is String -> JasonString(this)
        is Boolean -> JasonBoolean(this)
        else -> throw IllegalArgumentException("Unsupported for wrapping type ${this.javaClass}")
    }
}
