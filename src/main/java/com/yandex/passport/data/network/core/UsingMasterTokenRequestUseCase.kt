package com.yandex.passport.data.network.core

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Runs a request sent with a master token: a token that already has a tombstone is not sent again,
 * and a token the backend rejects gets one, with the request's tag as the source.
 */
class UsingMasterTokenRequestUseCase @Inject constructor(
    private val dispatchers: CoroutineDispatchers,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) {

    class Params<TParams : UsingMasterTokenParams, TResult>(
        val usingParams: TParams,
        val usingParamsTag: String,
        val request: suspend () -> Result<TResult>,
    )

    suspend fun <TParams : UsingMasterTokenParams, TResult> execute(params: Params<TParams, TResult>): Result<TResult> =
        withContext(dispatchers.io) {
            val masterToken = params.usingParams.masterTokenValue
            when (val check = masterTokenTombstoneManager.findTombstone(masterToken, params.usingParamsTag)) {
                is BlockListCheckResult.Blocked ->
                    Result.failure(InvalidTokenException("master token was rejected before by ${check.source}"))

                BlockListCheckResult.NotBlocked -> params.request().onFailure { error ->
                    if (error is InvalidTokenException) {
                        masterTokenTombstoneManager.addTombstone(masterToken, params.usingParamsTag)
                    }
                }
            }
        }
}
