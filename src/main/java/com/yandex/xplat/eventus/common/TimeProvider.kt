/*
 * Gives the current time as a Long; currentTimeMillis defaults to now.
 */
package com.yandex.xplat.eventus.common

interface TimeProvider {
    fun now(): Long

    fun currentTimeMillis(): Long = now()
}
