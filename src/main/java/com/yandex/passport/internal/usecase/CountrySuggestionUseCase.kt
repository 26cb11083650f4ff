package com.yandex.passport.internal.usecase

import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.data.network.CountrySuggestionRequest
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper

open class CountrySuggestionUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val countrySuggestionRequest: CountrySuggestionRequest,
) : ResultAwareUseCase<CountrySuggestionUseCase.Params, String>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<String> {
        // first() throws on an empty country list. mapCatching turns that into a failed Result,
        // and only the first suggestion is returned.
        return countrySuggestionRequest.execute(
            CountrySuggestionRequest.Params(EnvironmentDataMapper().map(params.environment), params.trackId)
        ).mapCatching { countrySuggestionApiModel ->
            countrySuggestionApiModel.countries.first()
        }
    }

    data class Params(val environment: Environment, val trackId: String)
}
