/*
 * Helpers over untyped collections: flattening nested lists, swapping map keys with transformed
 * values, and intersecting two YSSet values by keeping the elements of one that the other
 * contains.
 */
package com.yandex.xplat.common

internal abstract class Collections {
    companion object {
        internal fun flatten(array: List<List<Any?>>): List<Any?> {
            // Each step builds a new list with +, e.g. [[1],[2,3]] becomes [1,2,3].
            return array.fold(arrayListOf<Any?>(), ::concatLists)
        }

        private fun concatLists(acc: List<Any?>, value: List<Any?>): List<Any?> = acc + value

        internal fun invertMap(map: Map<Any?, Any?>, transform: (Any?) -> Any?): Map<Any?, Any?> {
            val result: MutableMap<Any?, Any?> = mutableMapOf()

            map.forEach { key, value ->
                putTransformedEntry(result, transform, key, value)
            }

            return result
        }

        private fun putTransformedEntry(map: MutableMap<Any?, Any?>, transform: (Any?) -> Any?, key: Any?, value: Any?) {
            // Values that transform to equal keys collide, and the entry iterated last wins.
            map.put(transform(value), key)
        }

        internal fun intersect(a: YSSet<Any?>, b: YSSet<Any?>): YSSet<Any?> =
            setFromArray(arrayFromSet(a).filter { containsInSet(b, it) })

        private fun containsInSet(set: YSSet<Any?>, value: Any?) : Boolean = set.contains(value)
    }
}
