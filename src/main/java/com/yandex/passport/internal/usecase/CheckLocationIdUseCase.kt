package com.yandex.passport.internal.usecase

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.config.GetConfigUseCase

/**
 * Makes sure the hosts of an account's location are known before it is signed in: a location the
 * stored config of the environment does not name has the config fetched again.
 */
internal class CheckLocationIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getConfigUseCase: GetConfigUseCase,
    private val configStorage: ConfigStorage,
) : UseCase<CheckLocationIdUseCase.Params, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Params) {
        if (!configStorage.hasLocation(params.environment, params.locationId)) {
            getConfigUseCase.execute(params.environment)
        }
    }

    data class Params(
        val environment: Environment,
        val locationId: Long,
    )
}
