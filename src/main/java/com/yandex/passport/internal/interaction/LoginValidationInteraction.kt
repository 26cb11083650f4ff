/*
 * Tracks a login-availability check for a registration track and exposes its state as
 * validationResult LiveData. validateLogin posts PROGRESS and asks the backend client for the
 * track's environment to validate the login in a Task. A null answer becomes VALID, and a non-null
 * string becomes INVALID carrying that text. A FailedResponseException becomes INVALID with its
 * message, and any other error falls back to INDETERMINATE and is logged.
 */
package com.yandex.passport.internal.interaction

import androidx.lifecycle.MutableLiveData

import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.Task

class LoginValidationInteraction(private val clientChooser: ClientChooser): BaseInteraction() {
    private var validationCanceller: Canceller? = null

    val validationResult = MutableLiveData<ValidateLoginContainer>().apply {
        value = ValidateLoginContainer(ValidateLoginResult.INDETERMINATE)
    }

    /**
     * validationError defaults to "unknown error" for states that carry no server text.
     */
    data class ValidateLoginContainer(val result: ValidateLoginResult, val validationError: String = "unknown error")

    private fun onValidationError(e: Throwable) {
        if (e is FailedResponseException) {
            validationResult.postValue(ValidateLoginContainer(ValidateLoginResult.INVALID, e.message!!))
        } else {
            validationResult.postValue(ValidateLoginContainer(ValidateLoginResult.INDETERMINATE))
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "Error validate login", e)
            }
        }
    }

    fun cancelValidation() {
        // This uses setValue, so it must be called on the main thread, and the reset is visible at
        // once, unlike the posted values elsewhere.
        validationResult.value = ValidateLoginContainer(ValidateLoginResult.INDETERMINATE)
        validationCanceller?.cancel()
    }

    fun validateLogin(regTrack: BaseTrack, login: String) {
        validationResult.postValue(ValidateLoginContainer(ValidateLoginResult.PROGRESS))

        // Each call replaces validationCanceller, so cancelValidation cancels only the most recent
        // request; earlier ones stay registered through addCanceller.
        validationCanceller = Task.fromCallable {
            clientChooser.getBackendClient(regTrack.environment)
                .validateLogin(regTrack.trackId, login)
        }
            .async()
            .subscribe({ onLoginChecked(it) }, { e ->
                onLoginCheckError(e)
            } )

        addCanceller(validationCanceller!!)
    }

    private fun onLoginChecked(error: String?) {
        if (error != null) {
            validationResult.postValue(ValidateLoginContainer(ValidateLoginResult.INVALID, error))
        } else {
            validationResult.postValue(ValidateLoginContainer(ValidateLoginResult.VALID))
        }
    }

    private fun onLoginCheckError(e: Throwable) {
        onValidationError(e)
    }

    enum class ValidateLoginResult {
        INDETERMINATE, PROGRESS, VALID, INVALID
    }
}
