/*
 * A closed set of two view events: LoadResource carries the TrainsWebResource to load, while
 * Reload is one shared object with no data.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity

import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource

sealed interface TrainsWebViewActivityViewEvent {

    data class LoadResource(val resource: TrainsWebResource) : TrainsWebViewActivityViewEvent

    data object Reload : TrainsWebViewActivityViewEvent
}
