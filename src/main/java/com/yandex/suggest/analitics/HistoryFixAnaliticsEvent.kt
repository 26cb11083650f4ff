/*
 * Analytics event reported under the name given at construction; its toJson always returns an
 * empty JSON object.
 */
package com.yandex.suggest.analitics

import org.json.JSONObject

class HistoryFixAnaliticsEvent(private val name: String, private val wrongDates: List<Long>) : AnalyticsEvent {
    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun getEventName(): String = name

    companion object
}
