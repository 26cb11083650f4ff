/*
 * Declares the station suggestion search, which returns a Single of ready suggestions, and
 * suggestion selection as a Completable, both per FROM or TO direction.
 */
package ru.yandex.rasp.feature.verticals.common.stationsuggest

import io.reactivex.Completable
import io.reactivex.Single

interface StationSuggestInteractor {
    enum class Direction {
        FROM,
        TO
    }

    fun search(
            query: String?,
            direction: Direction,
            noMeta: Boolean
    ): Single<List<StationSuggest>>

    fun selectSuggest(
            suggestId: String,
            direction: Direction
    ): Completable
}
