/*
 * Renders maps, collections and strings recursively into script-style text, escaping strings
 * through appendQuoted, while every other value falls through to its toString.
 */
package jason.statham.utils

/**
 * Writes a script value as it would be written in a script: strings quoted, lists in brackets and
 * maps in braces, e.g. {"a": [1, 2.5, true]}.
 */
fun Any.stringify(): String {
    return StringBuilder().also { it.appendValue(this) }.toString()
}

private fun StringBuilder.appendValue(value: Any?) {
    // Map is checked before Collection; a null or any other value, such as a number, is appended
    // as text, e.g. 2.5 or null.
    when (value) {
        is String -> appendQuoted(value)
        is Map<*, *> -> {
            append('{')
            var first = true
            value.forEach { (key, item) ->
                if (!first) append(", ")
                first = false
                // Keys are always quoted, so a map key 1 appears as "1".
                appendQuoted(key.toString())
                append(": ")
                appendValue(item)
            }
            append('}')
        }
        is Collection<*> -> {
            append('[')
            value.forEachIndexed { index, item ->
                if (index > 0) append(", ")
                appendValue(item)
            }
            append(']')
        }
        else -> append(value)
    }
}

internal fun StringBuilder.appendQuoted(value: String) {
    append('"')
    for (character in value) {
        when (character) {
            '"' -> append("\\\"")
            '\\' -> append("\\\\")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            '\b' -> append("\\b")
            '\u000C' -> append("\\f")
            else -> if (character < ' ') {
                append("\\u")
                append(character.code.toString(16).padStart(4, '0'))
            } else {
                append(character)
            }
        }
    }
    append('"')
}
