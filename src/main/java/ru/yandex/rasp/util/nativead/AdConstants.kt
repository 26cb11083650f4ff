/*
 * Fixed values for ad handling: a maximum ad count and a refresh interval in seconds.
 */
package ru.yandex.rasp.util.nativead

object AdConstants {
    @JvmStatic
    val maxAdCount: Int = 10

    @JvmStatic
    val refreshIntervalSeconds: Int = 60
}
