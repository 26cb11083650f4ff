/*
 * Renders a JasonNode tree as indented JSON-style text in one StringBuilder. format starts
 * appendNode at the given depth. Objects and arrays put each child on its own line, indented depth
 * + 1 times, recurse into nested containers, and close at their own depth. Empty containers print
 * as {} or [] on one line.
 */
package jason.statham.tools

import jason.statham.model.JasonArray
import jason.statham.model.JasonBoolean
import jason.statham.model.JasonFloat64
import jason.statham.model.JasonInt64
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonString
import jason.statham.utils.appendQuoted

fun JasonNode.format(indent: String, depth: Int): String {
    return StringBuilder().also { sb ->
        sb.appendNode(this, indent, depth)
    }.toString()
}

private fun StringBuilder.appendObject(obj: JasonObject, indent: String, depth: Int) {
    if (obj.fields.isEmpty()) {
        append("{}")
    } else {
        append("{\n")
        // i counts the fields written so far, so the last field gets no comma; with 2 fields, i
        // becomes 1 then 2, giving one comma.
        var i = 0
        obj.fields.forEach { (key, value) ->
            repeat(depth + 1) { append(indent) }
            appendQuoted(key)
            append(": ")
            appendNode(value, indent, depth + 1)
            i++
            if (i < obj.fields.size) append(",")
            append("\n")
        }
        repeat(depth) { append(indent) }
        append("}")
    }
}

private fun StringBuilder.appendNode(node: JasonNode, indent: String, depth: Int) {
    when (node) {
        is JasonObject -> appendObject(node, indent, depth)
        is JasonArray -> appendArray(node, indent, depth)
        is JasonString -> appendQuoted(node.value)
        is JasonInt64 -> append(node.value)
        is JasonFloat64 -> append(node.value)
        is JasonBoolean -> append(node.value)
    }
}

private fun StringBuilder.appendArray(node: JasonArray, indent: String, depth: Int) {
    if (node.items.isEmpty()) {
        append("[]")
    } else {
        append("[\n")
        node.items.forEachIndexed { index, current ->
            repeat(depth + 1) { append(indent) }
            appendNode(current, indent, depth + 1)
            // Only the last item gets no comma.
            if (index != node.items.lastIndex) {
                append(",")
            }
            append('\n')
        }
        repeat(depth) { append(indent) }
        append("]")
    }
}
