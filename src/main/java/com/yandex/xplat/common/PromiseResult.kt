/*
 * Outcome of a promise: either a Value or an Error wrapping a YSError.
 */
package com.yandex.xplat.common

sealed class PromiseResult<V> {
    class Value<V>(val value: Any?) : PromiseResult<V>() {
        /**
         * Equality and hash depend only on the wrapped value, so Values with equal contents match
         * whatever their type parameter is, while Error keeps identity equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Value<*>) {
                return false
            }
            if (value != other.value) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Value[$value]"
        }
    }

    class Error<V>(val error: YSError) : PromiseResult<V>() {
        override fun toString(): String {
            return "Error[${error.message}]"
        }
    }
}
