/*
 * Checks an SMS code for any BaseTrack subtype, as a task started by Task.runAsync. submitCode
 * sets loading to true and registers the task's canceller. verifyCode waits for the suspending
 * request inside runBlocking, and getOrThrow turns a failed request into an exception, so success
 * and failure split at a single try. On success loading is cleared and onSmsCorrect gets the same
 * track. handleError deals with every failure.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.lx.Task
import kotlinx.coroutines.runBlocking

class VerifySmsInteraction<T : BaseTrack>(
    private val environmentDataMapper: EnvironmentDataMapper,
    private val smsCodeRequest: SmsCodeVerificationRequest,
    private val errors: CommonErrors,
    private val onSmsCorrect: (T) -> Unit
) : BaseInteraction() {

    /**
     * Clears loading first, then posts the mapped error. The throwable is logged only when KLog is
     * enabled.
     */
    private fun handleError(throwable: Throwable) {
        loading.postValue(false)
        errorEvent.postValue(errors.exceptionToErrorCode(throwable))
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.ERROR, null, "Verify sms error:", throwable)
        }
    }

    private fun verifyCode(track: T, code: String, authBySms: Boolean) {
        try {
            runBlocking {
                // The request params combine the mapped environment, the track id, the entered
                // code and the authBySms flag, passed through unchanged.
                smsCodeRequest.execute(
                    SmsCodeVerificationRequest.Params(
                        environmentDataMapper.map(track.environment),
                        track.requireTrackId(),
                        code,
                        authBySms)
                ).getOrThrow()
            }

            loading.postValue(false)
            onSmsCorrect(track)
        } catch (throwable: Throwable) {
            handleError(throwable)
        }
    }

    fun submitCode(track: T, code: String, authBySms: Boolean) {
        loading.postValue(true)
        val canceller = Task.runAsync { verifyCode(track, code, authBySms) }
        addCanceller(canceller)
    }
}
