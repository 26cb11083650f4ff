/*
 * Fetches the remote config for one environment on the IO dispatcher and spreads its sections
 * across the filter, URL template, whitelist, backend, EBS and VPN stores. The fetch is skipped
 * when the status storage says this environment was updated recently. The update is recorded only
 * after every store has been written, so any failure leaves the environment unrecorded. Errors are
 * sent to the reporter instead of being thrown, while coroutine cancellation still propagates.
 */
package com.yandex.passport.internal.config

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.GetConfigRequest
import com.yandex.passport.internal.config.template.UrlTemplateRepository
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.network.mappers.FilterConfigMapper
import com.yandex.passport.internal.report.reporters.ConfigReporter
import kotlin.coroutines.cancellation.CancellationException

internal class GetConfigUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val tractorConfigStorage: ConfigStorage,
    private val request: GetConfigRequest,
    private val reporter: ConfigReporter,
    private val configStatusStorage: ConfigStatusStorage,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val filterConfigMapper: FilterConfigMapper,
    private val accountFilterRepository: AccountFilterRepository,
    private val urlTemplateRepository: UrlTemplateRepository,
    private val whiteListRegexConfigStorage: WhiteListRegexConfigStorage,
    private val ebsConfigStorage: EbsConfigStorage,
    private val vpnConfigRepository: VpnConfigRepository,
) : UseCase<Environment, Unit>(coroutineDispatchers.io) {
    override suspend fun run(params: Environment) {
        try {
            // Returning here skips the network call and reports no start, success or error event.
            if (configStatusStorage.isRecentlyUpdated(params)) {
                return
            }

            reporter.reportLoadingStart()
            // The request returns a Result, and on failure the error is reported and the method
            // returns before recordUpdate, so the next run tries again.
            val config = request(GetConfigRequest.Params(environmentDataMapper.map(params))).getOrElse {
                reporter.reportLoadingError(it)
                return
            }

            accountFilterRepository.updateFilterConfig(filterConfigMapper(config.accountManagerConfig))
            urlTemplateRepository.updateTemplates(config.urlTemplatesConfig)
            // A null whitelist leaves the previously stored list unchanged.
            config.whiteListRegex?.let {
                whiteListRegexConfigStorage.setWhiteList(it)
            }
            tractorConfigStorage.updateConfig(params, config.backends, config.defaultLocations)
            ebsConfigStorage.saveEbsConfig(params, config.ebsConfig)
            vpnConfigRepository.updateBlockVpn(params, config.blockVpnConfig)

            // Recording only after all writes means an exception partway through leaves the status
            // unrecorded, so the next run fetches again, while stores already written keep their
            // new values.
            configStatusStorage.recordUpdate(params)
            reporter.reportLoadingSuccess()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reporter.reportLoadingError(e)
        }
    }
}
