/*
 * Registers an account by phone number as a task started by Task.runAsync. The call uses the
 * track's environment, track id and phone number. startRegistration sets loading to true, starts
 * the task and registers its canceller. A failure is mapped to an EventError and posted to
 * errorEvent.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.lx.Task

internal class RegisterPhonishInteraction(
    private val loginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccessPhonishAuth: (RegTrack, DomikResult) -> Unit,
) : BaseInteraction() {

    private fun authenticate(track: RegTrack) {
        try {
            val result = loginHelper.registerWithPhone(
                environment = track.environment,
                trackId = track.requireTrackId(),
                phoneNumber = track.requirePhoneNumber()
            )

            // Loading is not reset on this path, so it stays true after success. Only the failure
            // branch below sets it back to false.
            onSuccessPhonishAuth(track, result)
        } catch (throwable: Throwable) {
            errorEvent.postValue(errors.exceptionToErrorCode(throwable))
            loading.postValue(false)
        }
    }

    fun startRegistration(regTrack: RegTrack) {
        loading.postValue(true)

        val canceller = Task.runAsync { authenticate(regTrack) }
        addCanceller(canceller)
    }
}
