/*
 * Resolves a client token, the device location and VPN-blocker properties, sends them as a
 * VPN-block check, and turns the answer into a VpnStatus that is both returned and pushed over
 * IPC. getAuthToken feeds run: a null token does not stop the check, which then goes out without
 * one. Cookies returned by the check are saved per environment and read back into the next request
 * for that environment. Any failure other than plain coroutine cancellation becomes a failed
 * Result, and VpnStatus.Allowed is still sent over IPC.
 */
package com.yandex.passport.internal.usecase.vpn

import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.data.network.CheckVpnBlockRequest
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.autologin.AutoLoginUseCase
import com.yandex.passport.internal.common.DeviceInfoProvider
import com.yandex.passport.internal.config.VpnCookieRepository
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.VpnStatus
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.properties.PropertyUpdater
import com.yandex.passport.internal.properties.VpnBlockerProperties
import com.yandex.passport.internal.provider.communication.IPCApi
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

class GetAntirobotAnswerUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val currentAccountManager: CurrentAccountManager,
    private val accountsRetriever: AccountsRetriever,
    private val properties: Properties,
    private val propertyUpdater: PropertyUpdater,
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val checkVpnBlockRequest: CheckVpnBlockRequest,
    private val environmentMapper: EnvironmentDataMapper,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val vpnCookieRepository: VpnCookieRepository,
    private val ipcApi: IPCApi,
) : ResultAwareUseCase<GetAntirobotAnswerUseCase.Params, VpnStatus>(coroutineDispatchers.computations) {

    /**
     * Returns null instead of throwing when there is no account, auto-login fails, no credentials
     * are stored for the account's uid, or the token exchange fails.
     */
    private suspend fun getAuthToken(): ClientToken? {
        // Without a current account, auto-login is tried over the master accounts in
        // ONE_OR_MORE_ACCOUNT mode; a failed auto-login ends the lookup with null.
        val account = currentAccountManager.getCurrentAccount() ?: autoLoginUseCase.execute(
            AutoLoginUseCase.Params(
                PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT,
                accountsRetriever.retrieve().masterAccounts(),
                false,
            )
        ).getOrNull() ?: return null
        val credentials = properties.getClientCredentials(account.uid.value)

        if (credentials == null) {
            return null
        }

        val params = GetClientTokenUseCase.Params(account, credentials, false)
        return getClientTokenUseCase.execute(params).getOrNull()
    }

    override suspend fun run(params: Params): Result<VpnStatus> {
        return try {
            val clientToken = getAuthToken()
            val gpsData = deviceInfoProvider.getLocation()
            // The cast throws if the stored value is not a VpnBlockerProperties; the Throwable
            // catch below turns that into a failure, and Allowed is broadcast.
            val vpnBlockerProperties = propertyUpdater.getVpnBlockerProperties().value as VpnBlockerProperties
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "vpnBlockerProperties: $vpnBlockerProperties")
            }

            val vpnRequestParams = CheckVpnBlockRequest.Params(
                environment = environmentMapper.map(params.environment),
                placemark = params.placemark,
                lastUsedGps = gpsData?.let { CheckVpnBlockRequest.Gps(it.latitude, it.longitude) },
                regularGpsList = vpnBlockerProperties.regularLocations.map { CheckVpnBlockRequest.Gps(it.latitude, it.longitude) },
                countryBlockGpsList = vpnBlockerProperties.blockedLocations.map { CheckVpnBlockRequest.Gps(it.latitude, it.longitude) },
                token = clientToken?.value,
                clientId = applicationDetailsProvider.clientId,
                clientSecret = applicationDetailsProvider.clientSecret,
                deviceInfo = Pair(
                    deviceInfoProvider.manufacturer,
                    deviceInfoProvider.model,
                ),
                deviceId = deviceInfoProvider.deviceId,
                cookie = vpnCookieRepository.getVpnCookie(params.environment),
                deviceAttributes = vpnBlockerProperties.deviceAttributes,
            )

            // getOrNull hides request errors: a failed request gives null, lands in the else
            // branch and reports Allowed without saving cookies, so run still returns success.
            val status = checkVpnBlockRequest.execute(vpnRequestParams)
                .getOrNull().let {
                    when (it) {
                        is CheckVpnBlockRequest.CheckVpnResponse.Empty -> {
                            // Cookies are saved only for the two response kinds handled by type,
                            // keyed by the same environment used to read them for the request.
                            vpnCookieRepository.saveVpnCookies(params.environment, it.cookies)
                            VpnStatus.Allowed
                        }

                        is CheckVpnBlockRequest.CheckVpnResponse.Url -> {
                            vpnCookieRepository.saveVpnCookies(params.environment, it.cookies)
                            // A Url response is the only path to Blocked; its url is passed on to
                            // whoever receives the status.
                            VpnStatus.Blocked(it.url)
                        }

                        else -> VpnStatus.Allowed
                    }
                }
            // The status is pushed over IPC before success is returned, so other processes see the
            // same value as the caller.
            ipcApi.sendVpnStatus(status)
            Result.success(status)
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException subclass, so this catch must
            // come first; a timeout becomes an ordinary failure instead of cancelling the caller.
            Result.failure(e)
        } catch (e: CancellationException) {
            // Other cancellations are rethrown so coroutine cancellation propagates; this skips
            // the also block, and no Allowed status is sent.
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }.also {
            // For every failed Result, Allowed is broadcast over IPC, so listeners never get a
            // Blocked status from a failed check.
            it.exceptionOrNull()?.let { exception ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "onFailure: $exception")
                }
                ipcApi.sendVpnStatus(VpnStatus.Allowed)
            }
        }
    }

    /**
     * When the caller gives no trigger, placemark defaults to "data_changed" and is sent unchanged
     * in the request.
     */
    data class Params(
        val environment: Environment,
        /**
         * Триггер запроса.
         */
        val placemark: String = "data_changed",
    )
}
