/*
 * Reports whether a class with the given name can be loaded.
 */
package com.yandex.passport.internal.util

internal fun isClassPresent(className: String): Boolean = try {
    Class.forName(className)
    true
} catch (e: ClassNotFoundException) {
    false
}
