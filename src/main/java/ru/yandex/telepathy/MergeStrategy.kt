/*
 * Defines how a new config value combines with an old one. merge recurses: when both sides are
 * maps, mergeMaps walks the keys and calls merge on each value. Otherwise mergeValues picks one
 * side.
 */
package ru.yandex.telepathy

/**
 * Strategy used to merge config values.
 * */
enum class MergeStrategy {
    /**
     * New scalars win, and keys found only in old are appended after the new keys. For example,
     * old {a:1,b:2} merged with new {a:3,c:4} gives {a:3,c:4,b:2}.
     */
    RewriteAndAppend {
        override fun mergeValues(old: Any?, new: Any?): Any? {
            return new
        }

        override fun mergeMaps(old: Map<Any, Any?>, new: Map<Any, Any?>): Map<Any, Any?> {
            val result: MutableMap<Any, Any?> = LinkedHashMap()

            for ((key, value) in new) {
                result[key] = merge(old[key], value)
            }

            for ((key, value) in old) {
                if (!result.containsKey(key)) {
                    result[key] = value
                }
            }

            return result
        }
    },
    /**
     * Keys found only in new are dropped. For example, old {a:1,b:2} merged with new {a:3,c:4}
     * gives {a:3,b:2}.
     */
    RewriteOnly {
        override fun mergeValues(old: Any?, new: Any?): Any? {
            return new
        }

        override fun mergeMaps(old: Map<Any, Any?>, new: Map<Any, Any?>): Map<Any, Any?> {
            val result: MutableMap<Any, Any?> = LinkedHashMap()

            for ((key, value) in new) {
                if (old.containsKey(key)) {
                    result[key] = merge(old[key], value)
                }
            }

            for ((key, value) in old) {
                if (!result.containsKey(key)) {
                    result[key] = value
                }
            }

            return result
        }
    },
    /**
     * Old scalars win, and keys found only in new are appended. For example, old {a:1,b:2} merged
     * with new {a:3,c:4} gives {a:1,b:2,c:4}.
     */
    AppendOnly {
        override fun mergeValues(old: Any?, new: Any?): Any? {
            return old
        }

        override fun mergeMaps(old: Map<Any, Any?>, new: Map<Any, Any?>): Map<Any, Any?> {
            val result: MutableMap<Any, Any?> = LinkedHashMap()

            for ((key, value) in old) {
                // A key missing from new passes null, and mergeValues here returns the old value.
                result[key] = merge(value, new[key])
            }

            for ((key, value) in new) {
                if (!result.containsKey(key)) {
                    result[key] = value
                }
            }

            return result
        }
    };

    fun merge(old: Any?, new: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return if (old is Map<*, *> && new is Map<*, *>) {
            mergeMaps(old as Map<Any, Any?>, new as Map<Any, Any?>)
        } else mergeValues(old, new)
    }

    abstract fun mergeValues(old: Any?, new: Any?): Any?

    abstract fun mergeMaps(old: Map<Any, Any?>, new: Map<Any, Any?>): Map<Any, Any?>
}
