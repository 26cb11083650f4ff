/*
 * Maps true to 1 and false to 0.
 */
package com.yandex.passport.common.util

fun Boolean.intValue() = when (this) {
    false -> 0
    true -> 1
}
