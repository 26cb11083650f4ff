/*
 * Refreshes the cached badge config when storage reports it is stale. It requests the
 * specification for the given environment, caches the raw response text and reports success or
 * failure. That cached text is what GetAllowedBadgesUseCase later reads and decodes. Any Exception
 * from the check, the request or the caching is reported as a load error rather than propagated.
 */
package com.yandex.passport.internal.badges

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.GetBadgesSpecificationRequest
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.BadgesReporter

/**
 * Loads and saves specification for badges, if the cached one is not up to date.
 * The loaded config is stored with [BadgesStorage.cacheBadgesConfig].
 */
internal class UpdateBadgesConfigUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val badgesStorage: BadgesStorage,
    private val request: GetBadgesSpecificationRequest,
    private val badgesReporter: BadgesReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
) : UseCase<Environment, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Environment) {
        try {
            if (badgesStorage.isBadgesConfigUpToDate()) {
                return
            }
            val badgesResponse = request.execute(
                GetBadgesSpecificationRequest.Params(
                    environment = environmentDataMapper.map(params)
                )
            )
            // The raw text, not the parsed result, is cached, so readers decode it themselves.
            badgesResponse.onSuccess { badgesResult ->
                badgesStorage.cacheBadgesConfig(badgesResult.rawResult)
                badgesReporter.reportLoadConfigSuccess()
            }.onFailure { error ->
                badgesReporter.reportLoadConfigError(error)
            }
        } catch (e: Exception) {
            badgesReporter.reportLoadConfigError(e)
        }
    }
}
