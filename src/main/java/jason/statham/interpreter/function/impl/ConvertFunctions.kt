package jason.statham.interpreter.function.impl

import jason.statham.interpreter.error.argumentError
import jason.statham.interpreter.expression.None
import jason.statham.utils.appendQuoted
import jason.statham.utils.stringify

internal object ConvertFunctions {

    /**
     * None, false, zero and empty strings, lists and maps are false; everything else is true.
     */
    fun toBool(value: Any): Boolean = when (value) {
        is Boolean -> value
        is Long -> value != 0L
        is Double -> value != 0.0
        is String -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        is Map<*, *> -> value.isNotEmpty()
        None -> false
        else -> throw argumentError("Function \"bool\" is not defined for ${value.stringify()}")
    }

    /**
     * Doubles are truncated toward zero; strings must hold a whole number, e.g. "-12".
     */
    fun toInt(value: Any): Long = when (value) {
        is Long -> value
        is Double -> value.toLong()
        is Boolean -> if (value) 1L else 0L
        is String -> value.trim().toLongOrNull()
            ?: throw argumentError("Function \"int\" can not convert ${value.stringify()}")
        else -> throw argumentError("Function \"int\" is not defined for ${value.stringify()}")
    }

    fun toFloat(value: Any): Double = when (value) {
        is Double -> value
        is Long -> value.toDouble()
        is String -> value.trim().toDoubleOrNull()
            ?: throw argumentError("Function \"float\" can not convert ${value.stringify()}")
        else -> throw argumentError("Function \"float\" is not defined for ${value.stringify()}")
    }

    /**
     * A string is returned as it is; any other value is written as in a script.
     */
    fun toStr(value: Any): String = when (value) {
        is String -> value
        else -> value.stringify()
    }

    /**
     * Writes the value as JSON text; None becomes null.
     */
    fun toJson(value: Any): String {
        return StringBuilder().also { it.appendJson(value) }.toString()
    }

    /**
     * A new list: a list is copied, a string is split into its characters and a map gives its keys.
     */
    fun toList(value: Any): MutableList<Any> = when (value) {
        is List<*> -> value.mapTo(ArrayList()) { it ?: None }
        is String -> value.mapTo(ArrayList()) { it.toString() }
        is Map<*, *> -> value.keys.mapTo(ArrayList()) { it ?: None }
        else -> throw argumentError("Function \"list\" is not defined for ${value.stringify()}")
    }

    /**
     * A new map: a map is copied and a list of [key, value] pairs is collected.
     */
    fun toDict(value: Any): MutableMap<String, Any> = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any>().also { map ->
            value.forEach { (key, item) -> map[key as String] = item ?: None }
        }
        is List<*> -> LinkedHashMap<String, Any>().also { map ->
            value.forEach { pair ->
                if (pair !is List<*> || pair.size != 2 || pair[0] !is String) {
                    throw argumentError("Function \"dict\" expects [key, value] pairs but actual value is ${pair?.stringify()}")
                }
                map[pair[0] as String] = pair[1] ?: None
            }
        }
        else -> throw argumentError("Function \"dict\" is not defined for ${value.stringify()}")
    }

    private fun StringBuilder.appendJson(value: Any?) {
        when (value) {
            null, None -> append("null")
            is String -> appendQuoted(value)
            is Long, is Boolean -> append(value)
            is Double -> {
                if (value.isNaN() || value.isInfinite()) {
                    throw argumentError("Function \"json\" is not defined for $value")
                }
                append(value)
            }
            is Map<*, *> -> {
                append('{')
                var first = true
                value.forEach { (key, item) ->
                    if (!first) append(',')
                    first = false
                    appendQuoted(key.toString())
                    append(':')
                    appendJson(item)
                }
                append('}')
            }
            is Collection<*> -> {
                append('[')
                value.forEachIndexed { index, item ->
                    if (index > 0) append(',')
                    appendJson(item)
                }
                append(']')
            }
            else -> throw argumentError("Function \"json\" is not defined for ${value.stringify()}")
        }
    }
}
