/*
 * List helpers for all-or-nothing null filtering and for flattening pairs.
 */
package com.yandex.passport.common.util

/**
 * Returns defaultValue if any element was null. For example, [1, null] gives defaultValue and [1,
 * 2] gives [1, 2].
 */
fun <T : Any> List<T?>.filterNonNullOrDefault(defaultValue: List<T>): List<T> = filterNotNull().let {
    if (it.size == this.size) it else defaultValue
}

/**
 * Keeps the pair order, so [(a, b), (c, d)] becomes [a, b, c, d].
 */
fun <T> List<Pair<T, T>>.flattenPairs(): List<T> {
    val result = mutableListOf<T>()
    forEach { (first, second) ->
        result.add(first)
        result.add(second)
    }
    return result
}
