package com.yandex.perftests.client

/**
 * Enumeration of supported metric units
 */
enum class Units(private val repr: String) {
    /**
     * Each constant's short label is held in repr, which only this enum can read.
     */
    MILLISECONDS("ms"),
    MICROSECONDS("us"),
    NANOSECONDS("ns"),
    BYTES("bytes"),
    FPS("fps");
}
