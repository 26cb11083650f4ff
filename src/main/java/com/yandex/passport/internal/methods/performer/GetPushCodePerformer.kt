/*
 * Gets a push code by reusing GetOtpByTrackUseCase with the uid, track id and push id taken from a
 * push payload.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.usecase.GetOtpByTrackUseCase
import kotlinx.coroutines.runBlocking

internal class GetPushCodePerformer(
    private val getOtpByTrackUseCase: GetOtpByTrackUseCase,
) : MethodPerformer<String?, Method.GetPushCode> {

    /**
     * The use case's Result is returned as is: there is no error mapping here, so failures reach
     * the caller with their original exception.
     */
    override fun perform(method: Method.GetPushCode) = runBlocking {
        val payload = method.pushPayload
        // The push id goes in as pushId.
        getOtpByTrackUseCase.run(
            GetOtpByTrackUseCase.Params(
                uid = payload.uid,
                trackId = payload.trackId,
                pushId = payload.pushId
            )
        )
    }
}
