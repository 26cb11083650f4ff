/*
 * Runs a login by track id as a task started by Task.runAsync, and reports the result through one
 * of two callbacks instead of errorEvent. startAuth sets loading to true, starts the task and
 * registers its canceller, so cancelAll can stop it. authenticate sets loading back to false on
 * both paths before it calls either callback.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.legacy.lx.Task

internal class AuthBySmsInteraction(
    private val loginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccess: (AuthTrack, DomikResult) -> Unit,
    private val onFailure: (event: EventError) -> Unit,
) : BaseInteraction() {

    private fun authenticate(track: AuthTrack) {
        try {
            val domikResult = loginHelper.loginByTrackId(
                track.environment, track.requireTrackId()
            )

            loading.postValue(false)
            onSuccess(track, domikResult)
        } catch (e: Throwable) {
            loading.postValue(false)
            // Anything thrown inside the try is mapped to an EventError and passed to onFailure,
            // including a throw from requireTrackId.
            val failureResult = errors.exceptionToErrorCode(e)
            onFailure(failureResult)
        }
    }

    fun startAuth(track: AuthTrack) {
        loading.postValue(true)

        val canceller = Task.runAsync { authenticate(track) }
        addCanceller(canceller)
    }
}
