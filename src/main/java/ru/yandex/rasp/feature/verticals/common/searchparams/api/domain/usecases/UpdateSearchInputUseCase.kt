/*
 * Applies a search input action either as a suspending call or, through a default blocking
 * wrapper, from code outside coroutines.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases

import kotlinx.coroutines.runBlocking
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchInputAction

interface UpdateSearchInputUseCase {

  suspend fun updateSearchInput(inputAction: SearchInputAction)

  fun dispatchSearchInput(inputAction: SearchInputAction) {
    // runBlocking holds the calling thread until updateSearchInput completes, so the action has
    // been applied when this returns.
    runBlocking {
      updateSearchInput(inputAction)
    }
  }
}
