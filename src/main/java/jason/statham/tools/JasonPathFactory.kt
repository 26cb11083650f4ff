/*
 * Converts a loosely typed list into a JasonPath, mapping integers to index fragments and strings
 * to key fragments.
 */
package jason.statham.tools

import jason.statham.model.JasonPath

/**
 * Any other element type, including null, throws IllegalArgumentException.
 */
fun JasonPath.Companion.fromFragments(list: List<*>): JasonPath =
    JasonPath(
        list.map { value ->
            when (value) {
                is Int -> JasonPath.Index(value)
                is Long -> JasonPath.Index(value.toInt())
                is String -> JasonPath.Key(value)
                else -> throw IllegalArgumentException(
                    "Unsupported fragment of type ${JasonPath::class.simpleName}"
                )
            }
        }
    )
