package com.yandex.passport.common.util

/**
 * A copy of [map] without the entries whose value is null; {a=1, b=null} gives {a=1}.
 */
fun <K, V : Any> copyMap(map: Map<K, V?>): Map<K, V> {
    val result = LinkedHashMap<K, V>(map.size)
    for ((key, value) in map) {
        if (value != null) {
            result[key] = value
        }
    }
    return result
}
