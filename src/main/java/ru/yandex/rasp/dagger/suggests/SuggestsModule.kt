/*
 * Dagger module that provides the train suggest interactor and a function that maps a vertical
 * identifier to its station suggest interactor. Both interactors are captured when the function is
 * provided, and the choice is made each time the function is called.
 */
package ru.yandex.rasp.dagger.suggests

import dagger.Module
import dagger.Provides
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggestInteractor
import ru.yandex.rasp.feature.verticals.suburbs.stationsuggest.presentation.SuburbsStationSuggestInteractor
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository
import ru.yandex.rasp.feature.verticals.trains.stationsuggest.TrainsStationSuggestInteractor

@Module
object SuggestsModule {
    @Provides
    @JvmName("provideSuggestInteractorSelector")
    internal fun provideSuggestInteractorSelector(
        suburbsInteractor: SuburbsStationSuggestInteractor,
        trainsInteractor: TrainsStationSuggestInteractor
    ): (String) -> StationSuggestInteractor = { vertical ->
        selectStationSuggestInteractor(suburbsInteractor, trainsInteractor, vertical)
    }

    @Provides
    @JvmName("createTrainsStationSuggestInteractor")
    internal fun createTrainsStationSuggestInteractor(repository: TrainsStationRepository) =
        TrainsStationSuggestInteractor(repository)

    /**
     * The match is exact and case-sensitive on "suburbs" or "trains"; any other value throws
     * IllegalStateException when the selector is called.
     */
    private fun selectStationSuggestInteractor(
        suburbsInteractor: SuburbsStationSuggestInteractor,
        trainsInteractor: TrainsStationSuggestInteractor,
        vertical: String
    ): StationSuggestInteractor = when (vertical) {
        "suburbs" -> suburbsInteractor
        "trains" -> trainsInteractor
        else -> error("StationSuggestInteractor for vertical identifier $vertical is not implemented")
    }
}
