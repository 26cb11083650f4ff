/*
 * Fetches a one-time code for an account and track by blocking on GetOtpByTrackUseCase. The use
 * case's Result passes through unchanged on success, and any failure is replaced by an exception
 * built by PerformerErrorMapper, so callers only see mapped errors.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.GetOtpByTrackUseCase
import kotlinx.coroutines.runBlocking

internal class GetOtpByTrackPerformer(
    private val getOtpByTrackUseCase: GetOtpByTrackUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<String?, Method.GetOtpByTrack> {

    override fun perform(method: Method.GetOtpByTrack) = runBlocking {
        getOtpByTrackUseCase.run(GetOtpByTrackUseCase.Params(method.uid.value, method.trackId.value))
    }.recoverCatching {
        // Throwing inside recoverCatching makes the mapped exception the new failure. The track id
        // is passed on for context, and a null message becomes an empty string so the fallback
        // exception can always be built.
        throw performerErrorMapper.mapException(
            it,
            trackId = method.trackId.value,
            failedResponseException = PassportFailedResponseException(it.message ?: "")
        )
    }
}
