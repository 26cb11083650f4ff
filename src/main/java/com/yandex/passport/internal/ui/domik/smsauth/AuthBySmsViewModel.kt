/*
 * Finishes sign-in by SMS. Once BaseSmsViewModel reports the phone as confirmed, onPhoneConfirmed
 * records that step and starts an AuthBySmsInteraction. On success the interaction calls
 * onSuccessAuth, which reports the sign-in and routes the result through DomikRouter. Its failures
 * go to errors2 and, through the trailing lambda, to postError.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AuthBySmsInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

/**
 * A class for managing the state of SMS code confirmation.
 */
internal class AuthBySmsViewModel(
    environmentDataMapper: EnvironmentDataMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikLoginHelper: DomikLoginHelper,
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<AuthTrack>,
    phonishReporter: PhonishReporter,
    loginProperties: LoginProperties
) : BaseSmsViewModel<AuthTrack>(
    environmentDataMapper,
    smsCodeVerificationRequest,
    requestSmsUseCase,
    phonishReporter,
    loginProperties
) {

    /**
     * Registered with addInteraction when the view model is built, so it exists before any
     * onPhoneConfirmed call. Success is passed as a reference to onSuccessAuth.
     */
    private val authBySmsInteraction: AuthBySmsInteraction =
        addInteraction(AuthBySmsInteraction(
            domikLoginHelper,
            errors2,
            ::onSuccessAuth
        ) { postError(it) } )

    /**
     * Fixed to true for every track, overriding whatever BaseSmsViewModel would compute.
     */
    override fun getSmsSent() = true

    override fun onPhoneConfirmed(track: AuthTrack) {
        // The confirmation is reported before authorization starts, so it is recorded even when
        // the later sign-in fails.
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AuthBySms.phoneIsConfirmed)

        authBySmsInteraction.startAuth(track)
    }

    /**
     * Reports success before handing the track and result to DomikRouter.onAuthSuccess.
     */
    private fun onSuccessAuth(authTrack: AuthTrack, domikResult: DomikResult) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AuthBySms.authSuccessBySms)
        domikRouter.onAuthSuccess(authTrack, domikResult)
    }
}
