package com.yandex.passport.internal.report

import android.os.SystemClock
import java.util.Collections

/**
 * Records named events as elapsedRealtime stamps and reports them relative to the last restart(),
 * e.g. start 10000 and event 10250 give 250.
 */
class TimeTracker {

    private var startTime: Long = 0
    private val events: MutableList<Pair<String, Long>> = Collections.synchronizedList(arrayListOf())
    private val params: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf())

    /**
     * Возвращает список событий в порядке их добавления.
     * У каждого элемента ключ "event" содержит имя события,
     * а ключ "time" — время в миллисекундах, прошедшее от старта до события
     */
    fun getEventMaps(): List<Map<String, Any>> = synchronized(events) {
        // Copying under the list's own lock avoids ConcurrentModificationException while other
        // threads add events.
        events.toList()
    }.map { (key, time) ->
        mapOf("event" to key, "time" to (time - startTime))
    }

    /**
     * Возвращает отображение имени события во время в миллисекундах,
     * прошедшее от старта до этого события
     */
    fun getEventTimes(): Map<String, Long> = synchronized(events) {
        // Duplicate event names collapse to the last recorded time.
        events.toList()
    }.associate { (event, time) ->
        event to (time - startTime)
    }

    fun getParams(): Map<String, String> = synchronized(params) {
        params.toMap()
    }

    fun hasEvents(): Boolean = events.isNotEmpty()

    fun putParam(name: String, value: String) {
        params[name] = value
    }

    fun reset() {
        startTime = 0
        events.clear()
        params.clear()
    }

    fun restart() {
        reset()
        // Without restart(), startTime stays 0, so reported times are raw uptime values.
        startTime = SystemClock.elapsedRealtime()
    }

    fun addEvent(event: String) {
        events.add(event to SystemClock.elapsedRealtime())
    }
}
