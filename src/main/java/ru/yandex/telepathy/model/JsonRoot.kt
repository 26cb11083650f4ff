/*
 * Holds the top of a config tree, with a flag that separates an unset root from one set to null.
 * Assigning value clears the flag, and clear() sets it again.
 */
package ru.yandex.telepathy.model

class JsonRoot private constructor(initialValue: Any?, empty: Boolean) {
    var value: Any? = initialValue
        set(newValue) {
            isEmpty = false
            field = newValue
        }
    var isEmpty: Boolean = empty
        private set

    companion object {
        fun empty(): JsonRoot = JsonRoot(null, true)
        fun of(value: Any?): JsonRoot = JsonRoot(value, false)
    }

    fun clear() {
        value = null
        isEmpty = true
    }
}
