/*
 * Creates a JWT token for a stored account by sending that account's master token, the caller's
 * install id and the account's environment through a network request, running on the IO
 * dispatcher. Start and success are reported before and after the request, and every failure is
 * reported once with its message. Failures come back inside the Result rather than being thrown,
 * except for non-timeout cancellation, which is rethrown.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.JwtToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.MakeJwtTokenRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.EbsReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class MakeJwtTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val makeJwtTokenRequest: MakeJwtTokenRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val ebsReporter: EbsReporter,
) : ResultAwareUseCase<MakeJwtTokenUseCase.Params, JwtToken>(coroutineDispatchers.io) {
    internal data class Params(
        val uid: Uid,
        val biometricSessionId: String,
        val trackId: String?,
        val installId: String
    )

    /**
     * The catch order matters: a timeout is a subclass of cancellation, so it must be caught first
     * to become an ordinary failure, while other cancellations are rethrown so the coroutine still
     * cancels.
     */
    override suspend fun run(params: Params): Result<JwtToken> = try {
        ebsReporter.reportCreateJwtStarted(
            params.uid,
            params.biometricSessionId,
            params.trackId,
            params.installId,
        )
        /**
         * The lazy-message lambda throws its own exception, so a uid missing from the snapshot
         * surfaces as PassportAccountNotFoundException and is turned into a failure below.
         */
        val account = requireNotNull(accountsRetriever.getAccountsSnapshot().findByUid(params.uid)) {
            throw PassportAccountNotFoundException(params.uid)
        }
        val masterToken = account.masterToken
        /**
         * The environment comes from the stored account's uid, not from the caller's params.
         */
        val environment = environmentDataMapper.map(account.uid.environment)
        val token = makeJwtTokenRequest.execute(
            MakeJwtTokenRequest.Params(
                masterToken = masterToken,
                installId = params.installId,
                environment = environment
            )
        ).getOrThrow()
        ebsReporter.reportCreateJwtSuccess(
            params.uid,
            params.biometricSessionId,
            params.trackId,
            params.installId,
        )
        Result.success(token)
    } catch (e: TimeoutCancellationException) {
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }.onFailure {
        ebsReporter.reportCreateJwtFailed(
            params.uid,
            params.biometricSessionId,
            params.trackId,
            params.installId,
            it.message
        )
    }
}
