package com.yandex.passport.internal.interaction

import com.yandex.passport.data.exceptions.InvalidTotpException
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.legacy.lx.Task

/**
 * Signs the track's login in with the one-time password the user typed, on the track where the
 * backend asked for it.
 */
internal class AuthorizeByTotpInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val callback: Callback,
) : BaseInteraction() {

    interface Callback {
        fun onSuccess(authTrack: AuthTrack, domikResult: DomikResult)

        fun onError(track: AuthTrack, eventError: EventError)
    }

    fun authorize(authTrack: AuthTrack, totp: String) {
        loading.postValue(true)
        val canceller = Task.runAsync {
            try {
                val domikResult = domikLoginHelper.authorizeByTotp(authTrack, totp)
                callback.onSuccess(authTrack, domikResult)
            } catch (e: InvalidTotpException) {
                // The backend refused the code (or got none): the screen shows it under the field.
                callback.onError(authTrack, EventError("rfc_otp.invalid", e))
            } catch (e: Exception) {
                callback.onError(authTrack, errors.exceptionToErrorCode(e))
            } finally {
                loading.postValue(false)
            }
        }
        addCanceller(canceller)
    }
}
