/*
 * Exposes the search parameters as a StateFlow, so collectors get the current value at once and
 * then each change.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases

import kotlinx.coroutines.flow.StateFlow
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchParams

interface ObserveSearchParamsUseCase {

  operator fun invoke(): StateFlow<SearchParams>
}
