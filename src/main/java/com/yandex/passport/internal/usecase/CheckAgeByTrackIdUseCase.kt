/*
 * Checks a user's age for a biometric session by sending a track ID request on behalf of a stored
 * account, running on the background dispatcher. The run method reports the start, finds the
 * account by uid, builds the request from its master token and environment, and executes it. Every
 * outcome except plain cancellation ends as a Result, and each success or failure is reported once
 * through ebsReporter.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.ebs.BiometricCheckAgeByTrackIdResult
import com.yandex.passport.data.network.CheckAgeByTrackIdRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.EbsReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Use case for checking age by track ID
 */
class CheckAgeByTrackIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val checkAgeByTrackIdRequest: CheckAgeByTrackIdRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val ebsReporter: EbsReporter
) : ResultAwareUseCase<CheckAgeByTrackIdUseCase.Params, BiometricCheckAgeByTrackIdResult>(
    coroutineDispatchers.background()
) {

    /**
     * Inputs for one check; flowId may be null and is passed unchanged into the start report and
     * the request.
     */
    data class Params(
        val uid: Uid,
        val biometricSessionId: String,
        val trackId: String,
        val flowId: String?
    )

    override suspend fun run(params: Params): Result<BiometricCheckAgeByTrackIdResult> {
        val outcome = try {
            ebsReporter.reportCheckTrackIdStarted(
                uid = params.uid,
                biometricSessionId = params.biometricSessionId,
                trackId = params.trackId,
                flowId = params.flowId
            )

            // A missing account throws here, so the catch below turns it into a failed Result that
            // is also reported as failed.
            val account: ModernAccount = accountsRetriever.retrieve().findByUid(params.uid)
                ?: throw PassportAccountNotFoundException(params.uid)
            val requestParams = CheckAgeByTrackIdRequest.Params(
                masterToken = account.masterToken(),
                trackId = params.trackId,
                flowId = params.flowId,
                environmentData = environmentDataMapper.map(account.uid.environment())
            )
            val requestResult = checkAgeByTrackIdRequest.execute(requestParams)

            // The success report fires only when the request succeeded; a failed request is
            // handled by getOrThrow below instead.
            requestResult.onSuccess { result ->
                ebsReporter.reportCheckTrackIdSuccess(
                    uid = params.uid,
                    biometricSessionId = params.biometricSessionId,
                    trackId = params.trackId,
                    isFaceRecognized = result.isFaceRecognized,
                    isFlowSuccessful = result.isFlowSuccessful
                )
            }

            // Rethrowing a request failure here sends it into the Throwable catch, so all failures
            // share the one reporting path below.
            Result.success(requestResult.getOrThrow())
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException, so this clause
            // must come first to keep a timeout as an ordinary failure instead of cancelling the
            // caller.
            Result.failure(e)
        } catch (e: CancellationException) {
            // Plain cancellation must propagate to the caller
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        /**
         * The reported message may be null when the exception carries none.
         */
        outcome.onFailure { throwable ->
            ebsReporter.reportCheckTrackIdFailed(
                uid = params.uid,
                biometricSessionId = params.biometricSessionId,
                trackId = params.trackId,
                errorMessage = throwable.message
            )
        }

        return outcome
    }

}
