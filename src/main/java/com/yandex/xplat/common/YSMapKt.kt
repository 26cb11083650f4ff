/*
 * Map helpers: iteration with callbacks that take value then key, views of the keys and values,
 * and a put that returns the map.
 */
package com.yandex.xplat.common

fun <K: Any, V: Any> MutableMap<K, V>.forEach(callback: (V, K) -> Unit) {
    for (entry in this) {
        callback(entry.value, entry.key)
    }
}

fun <K: Any, V: Any> MutableMap<K, V>.containsKey(key: K) : Boolean {
    return this.containsKey(key)
}

fun <K: Any, V: Any> MutableMap<K, V>.keys() : MutableSet<K> {
    return this.keys
}

fun <K: Any, V: Any> MutableMap<K, V>.put(key: K, value: V) : MutableMap<K, V>? {
    this.put(key, value)
    return this
}

/**
 * Copies the values into a set, so equal values collapse: {a:1, b:1} gives {1}.
 */
fun <K: Any, V: Any> MutableMap<K, V>.values() : MutableSet<V> {
    return this.values.toMutableSet()
}
