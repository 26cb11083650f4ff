package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.lx.Task

/**
 * Registers the account a registration track gathered (login and password) in the background;
 * the new account goes to [callback], a refusal to errorEvent.
 */
internal class RegisterPortalInteraction(
    private val loginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val callback: Callback,
) : BaseInteraction() {

    fun interface Callback {
        fun onRegistered(track: RegTrack, domikResult: DomikResult)
    }

    /**
     * Loading stays true on success, while the flow moves on; only a failure resets it.
     */
    fun register(regTrack: RegTrack) {
        loading.postValue(true)
        val canceller = Task.runAsync {
            try {
                val result = loginHelper.registerPortal(regTrack)
                callback.onRegistered(regTrack, result)
            } catch (throwable: Throwable) {
                errorEvent.postValue(errors.exceptionToErrorCode(throwable))
                loading.postValue(false)
            }
        }
        addCanceller(canceller)
    }
}
