package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventNameParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.PlaceParam

/**
 * Reports what the web sign-in screens meet but cannot handle.
 */
internal class WebAmReporter(eventReporter: EventReporter, private val feature: ReportingFeature) :
    AbstractReporter(eventReporter) {
    override fun isEnabled(): Boolean = feature.isSlothReportingEnabled

    fun reportUnsupportedEvent(event: String, place: EventPlace) {
        Events.WebAm.UnsupportedEvent.reportParams(EventNameParam(event), PlaceParam(place.value))
    }

    companion object {
        /**
         * The screen that met the event.
         */
        enum class EventPlace(val value: String) {
            STANDALONE("standalone"),
        }
    }
}
