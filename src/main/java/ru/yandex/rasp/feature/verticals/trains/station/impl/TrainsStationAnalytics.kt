/*
 * Reports failures of the location, suggests and prices requests to Analytics as tracked errors,
 * and records a missing station or unknown user location as named internal events.
 */
package ru.yandex.rasp.feature.verticals.trains.station.impl

import ru.yandex.rasp.core.analytics.api.Analytics

class TrainsStationAnalytics(private val analytics: Analytics) {

    fun logLocationRequestError(throwable: Throwable) {
        analytics.trackError("trains.station.location.request.error", throwable)
    }

    fun logNoStationResponse() {
        analytics.trackInternalEvent("trains.station.location.response.no_station", emptyMap())
    }

    fun logSuggestsRequestError(throwable: Throwable) {
        analytics.trackError("trains.station.suggests.request.error", throwable)
    }

    fun logPricesRequestError(throwable: Throwable) {
        analytics.trackError("trains.station.prices.request.error", throwable)
    }

    /**
     * Like the no-station event, this sends an empty map, so the event name alone carries the
     * information.
     */
    fun logUserLocationUnknown() {
        analytics.trackInternalEvent("trains.station.user_location.unknown", emptyMap())
    }
}
