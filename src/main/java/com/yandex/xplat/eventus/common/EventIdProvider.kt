/*
 * Supplies a Long identifier for events.
 */
package com.yandex.xplat.eventus.common

interface EventIdProvider {
    fun getId(): Long
}
