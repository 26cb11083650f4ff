/*
 * Relogs a known account. startRelogin runs StartAuthorizationUseCase with four callbacks, and
 * each outcome leads to a different place. A requested SMS leads to RequestSmsUseCase, a missing
 * account or an error leads back to the login screen, and a social account leads to the
 * authorization screen. The init block copies the use case's state flow into inProgress for the
 * whole life of the view model. In the SMS branch, success goes to SMS confirmation, and the
 * phone-already-confirmed outcome is treated as one that should not happen.
 */
package com.yandex.passport.internal.ui.domik.relogin

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.logger.KAssert
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import com.yandex.passport.internal.usecase.ui.StartAuthorizationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ReloginViewModel(
    private val domikRouter: DomikRouter,
    private val authRouter: AuthRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase,
    private val startAuthorizationUseCase: StartAuthorizationUseCase,
) : BaseDomikViewModel() {

    /**
     * Collection starts in init so progress is tracked before the first startRelogin call; it ends
     * when viewModelScope is cancelled.
     */
    init {
        startAuthorizationUseCase.state.onEach {
            inProgress.value = it
        }.launchIn(viewModelScope)
    }

    /**
     * When the account is not found, this counts as a relogin screen success and not an error, and
     * the user is sent to the login screen.
     */
    private fun onCanRegister(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(
            DomikScreenSuccessMessages.Relogin.accountNotFound
        )

        domikRouter.showLogin(false)
    }

    private fun onSocialAuth(authTrack: AuthTrack) {
        domikRouter.showAuthorization(false, authTrack)
    }

    /**
     * The four lambdas are passed by position in this order: success, phone already confirmed,
     * error, progress.
     */
    private fun requestSms(
        track: AuthTrack,
        country: String?,
        authBySms: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsUseCase.run(
                RequestSmsUseCase.Params(
                    track,
                    country,
                    authBySms,
                    { t, r ->
                        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Relogin.smsSendingSuccess)
                        authRouter.showSmsConfirmation(t, r, false)
                    },
                    {
                        // In relogin the phone is expected to still need confirmation, so this
                        // outcome raises an assertion and does not navigate.
                        KAssert.fail("phone already confirmed in relogin")
                    },
                    { showError(it) },
                    { setInProgress(it) }
                )
            )
        }
    }

    fun onError(authTrack: AuthTrack, errorCode: EventError) {
        // postValue is used because this can run from the coroutine on the IO dispatcher, where
        // setting the value directly is not allowed.
        inProgress.postValue(false)

        // The error is reported under the relogin error message, and the user is sent back to the
        // login screen without the error being shown.
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Relogin.error)

        domikRouter.showLogin(false)
    }

    fun startRelogin(authTrack: AuthTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            startAuthorizationUseCase.run(
                StartAuthorizationUseCase.Params(
                    authTrack,
                    onSmsRequested = { track -> requestSms(track, null, true) },
                    onAccountNotFound = { track -> onCanRegister(track) },
                    onSocialAuthorization = { track -> onSocialAuth(track) },
                    onError = { at, errorCode -> onError(at, errorCode) }
                )
            )
        }
    }
}
