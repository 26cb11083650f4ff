package ru.yandex.rasp.ui.search

import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggest

/**
 * What the station search shows: the suggestions for the last query, or the error placeholder
 * when the search failed.
 */
sealed class StationSuggestViewState {

    class Suggests(val suggests: List<StationSuggest>) : StationSuggestViewState()

    object Error : StationSuggestViewState()
}
