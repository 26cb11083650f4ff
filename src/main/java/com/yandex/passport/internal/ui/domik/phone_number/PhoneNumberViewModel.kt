/*
 * Runs the phone-number step of registration. startRegistration launches StartRegistrationUseCase
 * on the IO dispatcher inside viewModelScope and hands it one shared callback object. That
 * callback passes progress and errors to the base view model. On success it sends the success
 * reports and routes to SMS confirmation.
 */
package com.yandex.passport.internal.ui.domik.phone_number

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.account.toUid
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.ui.StartRegistrationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PhoneNumberViewModel(
    private val regRouter: RegRouter,
    private val statefullReporter: DomikStatefulReporter,
    private val startRegistrationUseCase: StartRegistrationUseCase,
    private val phonishReporter: PhonishReporter,
    private val loginProperties: LoginProperties,
) : BaseDomikViewModel() {
    /**
     * Every startRegistration call reuses this same callback object, so all outcomes reach the
     * base view model's progress and error state.
     */
    private val callback = object : StartRegistrationUseCase.Callback {
        override fun onProgress(inProgress: Boolean) {
            setInProgress(inProgress)
        }

        override fun onError(error: EventError) {
            showError(error)
        }

        override fun onSuccess(
            regTrack: RegTrack,
            phoneConfirmationResult: PhoneConfirmationResult
        ) {
            // The phonish send-SMS report needs both a phonish registration and a selected uid in
            // loginProperties; if either is missing, the report is silently skipped.
            if (regTrack.properties.isPhonishRegistration) {
                loginProperties.selectedUid?.toUid()?.let {
                    phonishReporter.reportSendSms(it)
                }
            }
            // The screen-success report is sent before navigation, so it is logged even though
            // routing then leaves this screen.
            statefullReporter.reportScreenSuccess(DomikScreenSuccessMessages.Phone.smsSent)

            regRouter.showSmsConfirmation(regTrack, phoneConfirmationResult, true)
        }
    }

    fun startRegistration(regTrack: RegTrack, phone: String) {
        // The coroutine is cancelled with viewModelScope when the view model is cleared, so a
        // registration still in flight stops without calling back.
        viewModelScope.launch(Dispatchers.IO) {
            startRegistrationUseCase.run(StartRegistrationUseCase.Params(regTrack, phone, callback))
        }
    }
}
