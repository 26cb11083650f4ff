/*
 * Tries to add a Plus device for a stored account and returns whether the server added it. The
 * account is looked up by uid, and its master token and location go into the network request. The
 * reporter is told when adding starts and when it finishes or fails, and the result is reduced to
 * the added flag. Errors come back as a failed Result, while ordinary coroutine cancellation is
 * rethrown.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.TryAddPlusDeviceRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.ManagingPlusDevicesReporter

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException

internal class TryAddPlusDeviceUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val request: TryAddPlusDeviceRequest,
    private val accountsRetriever: AccountsRetriever,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val reporter: ManagingPlusDevicesReporter,
) : ResultAwareUseCase<TryAddPlusDeviceUseCase.Params, Boolean>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<Boolean> = try {
        // If no account has this uid, the exception here is caught below and returned as a
        // failure, before the started event is reported.
        val account = accountsRetriever.retrieve().findByUid(params.uid)
            ?: throw PassportAccountNotFoundException(params.uid)
        reporter.reportAddingStarted(params.service, params.brand, params.uid, params.from)
        // An account without a location id sends 0.
        val requestParams = TryAddPlusDeviceRequest.Params(
            masterToken = account.masterToken,
            environment = environmentDataMapper.map(params.uid.environment),
            locationId = account.locationId ?: 0L,
            service = params.service,
            brand = params.brand,
        )
        // onSuccess and onFailure only report and leave the Result unchanged. Then map keeps just
        // hasDeviceAdded, and a failure passes through as it is.
        request.execute(requestParams).onSuccess { result ->
            reporter.reportAddingFinished(
                params.service,
                params.brand,
                params.uid,
                result.hasDeviceAdded,
                params.from,
                result.requestId,
            )
        }.onFailure { error ->
            reporter.reportAddingFailed(params.service, params.brand, params.uid, error, params.from)
        }.map { result -> result.hasDeviceAdded }
    } catch (e: TimeoutCancellationException) {
        // A timeout is reported as a failed result rather than cancelling the caller.
        Result.failure(e)
    } catch (e: CancellationException) {
        // Rethrowing lets cancellation reach the caller. This catch must stay below the timeout
        // catch, because TimeoutCancellationException is itself a CancellationException and would
        // otherwise be rethrown.
        throw e
    } catch (e: Throwable) {
        // Any other error, including a missing account or an exception thrown by the request, is
        // returned instead of thrown.
        Result.failure(e)
    }

    /**
     * The from value is passed only to the reporter and never goes into the request.
     */
    data class Params(
        val uid: Uid,
        val service: String,
        val brand: String,
        val from: String,
    )
}
