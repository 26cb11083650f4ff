/*
 * Declares the start and stop calls through which a ringer is driven.
 */
package ru.yandex.rasp.media

interface IRinger {

    fun start()

    fun stop()

}
