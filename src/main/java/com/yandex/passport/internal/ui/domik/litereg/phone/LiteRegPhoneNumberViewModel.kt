/*
 * Requests the SMS code for the lite registration phone step and routes by outcome: a sent code
 * opens SMS confirmation, a phone already confirmed goes on through the router with the
 * registration interaction, and errors and progress feed the base view model. The registration
 * interaction is created once and is only used by the router on that confirmed path.
 */
package com.yandex.passport.internal.ui.domik.litereg.phone

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the SMS code to the number typed on the phone step; a number the track had confirmed
 * before goes straight on to the next step.
 */
internal class LiteRegPhoneNumberViewModel(
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: LiteRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<LiteTrack>,
) : BaseDomikViewModel() {

    /**
     * On success it reports the registration and finishes the flow with the track and result; on
     * failure it maps the error through errors2 and posts it to the screen.
     */
    private val registerLiteInteraction = addInteraction(
        RegisterLiteInteraction(
            domikLoginHelper,
            { track, result ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.LiteRegPhone.regSuccess)
                liteRegRouter.finishWithResult(track, result)
            },
            { _, error -> postError(errors2.toEventError(error)) }
        )
    )

    /**
     * Launched in viewModelScope on the IO dispatcher, so the request is cancelled when the view
     * model is cleared.
     */
    fun requestSms(track: LiteTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            // The casts to LiteTrack assume the use case hands back the same kind of track it was
            // given, here always a LiteTrack.
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params<LiteTrack>(
                    track,
                    null,
                    false,
                    onSmsRequested = { smsTrack, result ->
                        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.LiteRegPhone.smsSent)
                        liteRegRouter.showSmsConfirmation(smsTrack as LiteTrack, result)
                    },
                    onPhoneConfirmed = { confirmedTrack ->
                        liteRegRouter.proceed(confirmedTrack as LiteTrack, registerLiteInteraction)
                    },
                    onError = { eventError -> postError(eventError) },
                    onProgress = { inProgress -> setInProgress(inProgress) }
                )
            )
        }
    }
}
