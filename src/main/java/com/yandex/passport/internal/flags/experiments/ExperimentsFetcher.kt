package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.ExperimentsRequest
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.ExperimentReporter

/**
 * Asks the backend for this device's experiments and keeps them in [holder], where the flags are
 * read from.
 */
internal class ExperimentsFetcher(
    private val request: ExperimentsRequest,
    private val holder: ExperimentsHolder,
    private val parser: ExperimentsParser,
    private val reporter: ExperimentReporter,
    private val identifiersProvider: AnalyticalIdentifiersProvider,
    private val mapper: EnvironmentDataMapper,
) {

    /**
     * A failed request leaves the stored experiments as they were.
     */
    suspend fun fetch(environment: Environment) {
        val deviceId = identifiersProvider.getIdentifiersWithTimeout(IDENTIFIERS_TIMEOUT).getDeviceId()?.value.orEmpty()
        request.execute(ExperimentsRequest.Params(mapper.map(environment), deviceId))
            .onSuccess { response ->
                val experiments = parser.parse(response)
                holder.update(experiments)
                reporter.reportUpdateSuccess(experiments.serverDate)
            }
            .onFailure { reporter.reportUpdateError(it) }
    }

    private companion object {
        const val IDENTIFIERS_TIMEOUT = 5_000L
    }
}
