/*
 * Holds a nullable TripThread, a fromRemote flag and an optional zone code.
 */
package ru.yandex.rasp.model.thread

import ru.yandex.rasp.data.model.TripThread

data class TripThreadInfo(
    val tripThread: TripThread?,
    val fromRemote: Boolean,
    val zoneCodeStr: String?
)
