/*
 * Maps a Boolean to 1 for true and 0 for false.
 */
package com.yandex.passport.internal.util

fun Boolean.toInt() = when (this) {
    true -> 1
    false -> 0
}
