/*
 * Splits a header on commas into trimmed key=value pairs and bare directives.
 */
package flex.network.cache.utils

fun String.parse(): CompositeHeader {
    val parts = split(',')

    val keyValuePairs = parts.mapNotNull {
        val keyValue = it.split('=')

        // A part with more than one '=', like 'a=b=c', appears in neither result; for repeated
        // keys toMap keeps the last value.
        if(keyValue.size == 2) keyValue[0].trim() to keyValue[1].trim()
        else null
    }
        .toMap()
    val directives = parts
        .filter { !it.contains('=') }
        .map(String::trim)

    return CompositeHeader(
        keyValues = keyValuePairs,
        directives = directives,
    )
}

data class CompositeHeader(val keyValues: Map<String, String>, val directives: List<String>)
