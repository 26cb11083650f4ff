/*
 * Starts a biometric track for a stored account and reports each stage to EbsReporter. The account
 * is found by uid, and its master token, environment data and the session and flow ids go to
 * BiometricTrackInitRequest. A successful response is reported with its track id. A missing
 * account, a failed request or a timeout becomes Result.failure and is reported once as an error,
 * while other cancellations are rethrown.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.ebs.StartBiometricSessionResult
import com.yandex.passport.common.ebs.getTrackIdOrNull
import com.yandex.passport.data.network.BiometricTrackInitRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.EbsReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class BiometricTrackInitUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val biometricTrackInitRequest: BiometricTrackInitRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val reporter: EbsReporter
) : ResultAwareUseCase<BiometricTrackInitUseCase.Params, StartBiometricSessionResult>(
    coroutineDispatchers.default
) {

    override suspend fun run(params: Params): Result<StartBiometricSessionResult> = try {
        reporter.reportTrackInitStart(
            uid = params.uid,
            biometricSessionId = params.biometricSessionId,
            flowId = params.flowId
        )
        // A uid with no stored account fails here, after the start report, and becomes a failure
        // result below.
        val account = accountsRetriever.retrieve().findByUid(params.uid)
            ?: throw PassportAccountNotFoundException(params.uid)
        val result = biometricTrackInitRequest(
            BiometricTrackInitRequest.Params(
                account.masterToken,
                params.flowId,
                environmentDataMapper(account.uid.environment),
                params.biometricSessionId,
            )
        )
        result.also {
            // getOrThrow sends a failed request result into the catch blocks, so the success
            // report runs only for a successful response.
            val response = it.getOrThrow()
            reporter.reportTrackInitSuccess(
                uid = params.uid,
                biometricSessionId = params.biometricSessionId,
                biometricTrackId = getTrackIdOrNull(response = response),
                startBiometricSessionResult = response
            )
        }
    } catch (e: TimeoutCancellationException) {
        // TimeoutCancellationException is a CancellationException, so this catch must come first.
        // Otherwise timeouts would be rethrown instead of returned and reported.
        Result.failure(e)
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating. The trailing also does not run, so
        // no error is reported.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }.also { response ->
        response.exceptionOrNull()?.let { error ->
            reporter.reportTrackInitError(
                uid = params.uid,
                biometricSessionId = params.biometricSessionId,
                error = error.message
            )
        }
    }

    data class Params(
        val uid: Uid,
        val flowId: String?,
        val biometricSessionId: String
    )
}
