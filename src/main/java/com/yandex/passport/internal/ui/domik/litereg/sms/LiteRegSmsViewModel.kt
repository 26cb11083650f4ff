package com.yandex.passport.internal.ui.domik.litereg.sms

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter

class LiteRegSmsViewModel(
    clientChooser: ClientChooser,
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: LiteRegRouter,
    contextUtils: ContextUtils,
    private val statefulReporter: DomikStatefulReporter
) : BaseSmsViewModel<LiteTrack>(clientChooser, contextUtils) {

    /**
     * One interaction serves both skipping and registering after confirmation. On success the reg
     * success report is sent before the flow finishes; on failure the error is posted as an error
     * event.
     */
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
                { _, error -> postError(errors.toEventError(error)) }
            )
        )

    /**
     * Confirmation is reported first. The router gets the interaction so it can register when no
     * more screens are needed.
     */
    override fun onPhoneConfirmed(track: LiteTrack) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.LiteRegSmsCode.phoneConfirmed)
        liteRegRouter.proceed(track, registerLiteInteraction)
    }

    /**
     * Registers with the track unchanged, skipping the remaining registration steps.
     */
    fun skipRegistration(track: LiteTrack) {
        registerLiteInteraction.register(track)
    }
}
