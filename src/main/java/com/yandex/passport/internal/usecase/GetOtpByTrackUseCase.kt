/*
 * Fetches a one-time code for a push two-factor track, for the account with the given raw uid
 * value, on the IO dispatcher. Every call first reports the request to the silent push reporter. A
 * call that finds an account, or finds none, also reports success or failure. The code comes from
 * a request built from the account's environment, location id and master token.
 */
package com.yandex.passport.internal.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.KPassportEnvironment
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.GetPush2faCodeRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.SilentPushReporter

@StabilityInferred(parameters = 0)
internal class GetOtpByTrackUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getPush2faCodeRequest: GetPush2faCodeRequest,
    private val accountsRetriever: AccountsRetriever,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val silentPushReporter: SilentPushReporter,
) : ResultAwareUseCase<GetOtpByTrackUseCase.Params, String?>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<String?> = runBlockingCatchingFlat {
        silentPushReporter.reportRequestOtp(
            uid = params.uid,
            pushId = params.pushId,
            trackId = params.trackId,
        )
        // Without a track id no request is made and success with null is returned, after only the
        // request report.
        if (params.trackId == null) return@runBlockingCatchingFlat Result.success(null)

        accountsRetriever
            .getAccountsSnapshot()
            .findByUidValue(params.uid)
            ?.let { account ->
                getPush2faCodeRequest.execute(
                    GetPush2faCodeRequest.Params(
                        environment = environmentDataMapper.map(account.uid.environment),
                        locationId = account.locationId,
                        masterToken = account.masterToken.value,
                        trackId = params.trackId,
                    )
                ).onSuccess {
                    silentPushReporter.reportRequestOtpSuccess(
                        uid = params.uid,
                        pushId = params.pushId,
                        trackId = params.trackId,
                    )
                }.onFailure {
                    silentPushReporter.reportRequestOtpFailed(
                        uid = params.uid,
                        pushId = params.pushId,
                        trackId = params.trackId,
                        throwable = it,
                    )
                }.map {
                    it.otp
                }
            } ?: PassportAccountNotFoundException(PassportUid.create(KPassportEnvironment.PRODUCTION.environment, params.uid)).let {
            silentPushReporter.reportRequestOtpFailed(
                uid = params.uid,
                pushId = params.pushId,
                trackId = params.trackId,
                throwable = it,
            )
            Result.failure(it)
        }
    }

    /**
     * uid is the raw numeric value matched with findByUidValue, not a Uid carrying an environment.
     */
    @StabilityInferred(parameters = 1)
    data class Params(
        val uid: Long,
        val trackId: String?,
        val pushId: String? = null,
    )
}
