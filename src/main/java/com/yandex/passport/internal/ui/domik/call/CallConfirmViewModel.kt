/*
 * Runs the code-confirmation step of phone registration. verifySmsInteraction checks the entered
 * code. Its success passes the RegTrack to registerPhonishInteraction, and that success reports
 * CallConfirm.successPhonishAuth and routes onward through the DomikRouter. Both interactions are
 * registered through addInteraction and share the base model's errors, so a failure in either step
 * reaches the screen by the same path.
 */
package com.yandex.passport.internal.ui.domik.call

import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.CallConfirm
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterPhonishInteraction
import com.yandex.passport.internal.interaction.VerifySmsInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.ui.StartRegistrationUseCase

class CallConfirmViewModel(
    domikLoginHelper: DomikLoginHelper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikRouter: DomikRouter,
    environmentDataMapper: EnvironmentDataMapper,
    private val regRouter: RegRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val startRegistrationUseCase: StartRegistrationUseCase
) : BaseDomikViewModel() {

    private val singleLiveEvent: SingleLiveEvent<Any?> = SingleLiveEvent()

    /**
     * Registers the phone-only account. Its success lambda captures the constructor's domikRouter,
     * which is not kept as a field, so routing after auth always uses that instance.
     */
    private val registerPhonishInteraction: RegisterPhonishInteraction =
        addInteraction(
            RegisterPhonishInteraction(domikLoginHelper,
                errors,
                { track, result -> this.onPhonishAuthSuccess(domikRouter, track, result) })
        )

    private val startRegistrationCallback = object : StartRegistrationUseCase.Callback {
        override fun onInProgressChanged(inProgress: Boolean) = setInProgress(inProgress)
        override fun onError(error: EventError) = postError(error)
        override fun onSmsSent(regTrack: RegTrack, smsCodeSendingResult: PhoneConfirmationResult) {
            statefulReporter.reportSuccess(CallConfirm.smsSent)
            regRouter.showSmsSentScreen(regTrack, smsCodeSendingResult, true)
        }
    }

    /**
     * Verifies the code with smsCodeVerificationRequest and environmentDataMapper.
     * processSuccessSms runs only on success, so a failed verification never starts registration.
     */
    private val verifySmsInteraction: VerifySmsInteraction<*> =
        addInteraction(
            VerifySmsInteraction(
                environmentDataMapper,
                smsCodeVerificationRequest,
                errors,
                this::processSuccessSms
            )
        )

    /**
     * Chains verification into registration with the same RegTrack that the verification returned.
     */
    private fun processSuccessSms(regTrack: RegTrack) {
        registerPhonishInteraction.startRegistration(regTrack)
    }

    /**
     * Reporting comes first so the success event is logged before routeAfterAuth moves on from
     * this screen.
     */
    private fun onPhonishAuthSuccess(
        router: DomikRouter,
        regTrack: RegTrack,
        domikResult: DomikResult
    ) {
        statefulReporter.reportSuccess(CallConfirm.successPhonishAuth)
        router.routeAfterAuth(regTrack, domikResult)
    }

}
