/*
 * Hands out the current time in milliseconds through an interface that callers receive instead of
 * reading the clock themselves.
 */
package com.yandex.passport.common

interface TimeProvider {
    fun currentTimeMillis(): Long
}
