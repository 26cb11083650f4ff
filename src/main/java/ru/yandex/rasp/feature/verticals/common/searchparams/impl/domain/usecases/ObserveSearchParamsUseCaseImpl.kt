/*
 * Hands callers the repository's search-parameter state flow unchanged, so a collector gets the
 * current value at once and then each later distinct value.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.usecases

import kotlinx.coroutines.flow.StateFlow

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchParams
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.ObserveSearchParamsUseCase
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.repositories.SearchParamsRepository

internal class ObserveSearchParamsUseCaseImpl(
    private val repository: SearchParamsRepository
) : ObserveSearchParamsUseCase {
    override fun invoke(): StateFlow<SearchParams> = repository.observeSearchParams()
}
