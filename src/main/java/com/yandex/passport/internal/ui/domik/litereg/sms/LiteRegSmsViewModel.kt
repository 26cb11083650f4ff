/*
 * Drives the lite-registration SMS screen. It passes the SMS-related dependencies to
 * BaseSmsViewModel and decides what happens after the phone is confirmed or the user skips. A
 * single RegisterLiteInteraction is created and registered through addInteraction. On success it
 * reports regSuccess and hands the track and result to LiteRegRouter.finishWithResult. On failure
 * it posts the error mapped through errors2. onPhoneConfirmed reaches this interaction through the
 * router, while skipRegistration calls it directly.
 */
package com.yandex.passport.internal.ui.domik.litereg.sms

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter

internal class LiteRegSmsViewModel(
    environmentDataMapper: EnvironmentDataMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: LiteRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<LiteTrack>,
    phonishReporter: PhonishReporter,
    loginProperties: LoginProperties,
) : BaseSmsViewModel<LiteTrack>(
    environmentDataMapper,
    smsCodeVerificationRequest,
    requestSmsUseCase,
    phonishReporter,
    loginProperties,
) {

    private val registerLiteInteraction =
        addInteraction(
            RegisterLiteInteraction(
                domikLoginHelper,
                { track, result ->
                    statefulReporter.reportScreenSuccess(
                        DomikScreenSuccessMessages.LiteRegSmsCode.regSuccess
                    )
                    liteRegRouter.finishWithResult(track, result)
                },
                { _, error -> postError(errors2.toEventError(error)) }
            )
        )

    /**
     * phoneConfirmed is reported before routing. The router receives the shared interaction so
     * that the next step can register with it.
     */
    override fun onPhoneConfirmed(track: LiteTrack) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.LiteRegSmsCode.phoneConfirmed)
        liteRegRouter.proceed(track, registerLiteInteraction)
    }

    /**
     * Skipping bypasses the router and registers the track as it stands.
     */
    fun skipRegistration(track: LiteTrack) {
        registerLiteInteraction.register(track)
    }
}
