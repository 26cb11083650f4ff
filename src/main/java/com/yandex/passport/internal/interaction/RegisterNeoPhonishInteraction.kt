/*
 * Registers a neo-phonish account on a background task. It sets loading, calls the helper with the
 * track's environment, track id and name, a fixed NEO_PHONISH_REGISTRATION analytics source and
 * the mailing choice, and passes the result to onSuccessReg. There is no error callback: any
 * exception is converted by CommonErrors into an event error and posted on errorEvent. Loading is
 * cleared in a finally block, so it drops on both paths.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.lx.Task

class RegisterNeoPhonishInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccessReg: (RegTrack, DomikResult) -> Unit
) : BaseInteraction() {

    fun register(regTrack: RegTrack) {
        loading.postValue(true)
        val cancel = Task.runAsync {
            try {
                val result = domikLoginHelper.registerNeoPhonish(
                    regTrack.requireEnvironment(),
                    regTrack.requireTrackId(),
                    regTrack.firstName,
                    regTrack.lastName,
                    AnalyticsFromValue.NEO_PHONISH_REGISTRATION,
                    regTrack.unsubscribeMailing
                )
                // Inside the try, so an exception thrown by onSuccessReg is also posted as an
                // error event.
                onSuccessReg(regTrack, result)
            } catch (e: Exception) {
                errorEvent.postValue(errors.toEventError(e))
            } finally {
                loading.postValue(false)
            }
        }
        addCanceller(cancel)
    }
}
