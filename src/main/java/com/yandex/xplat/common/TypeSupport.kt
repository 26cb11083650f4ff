/*
 * Runtime check reporting whether a value is a Kotlin String.
 */
package com.yandex.xplat.common

object TypeSupport {
    fun isString(value: Any): Boolean {
        return value is String
    }
}
