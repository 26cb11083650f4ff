/*
 * Drives the phone-number step of social registration. A single SMS-request interaction is
 * registered with this view model, and its two outcomes are each reported as a screen success and
 * then handed to the router. When an SMS is sent, the router opens the SMS step. When the phone
 * comes back already confirmed, it skips straight to the registration step.
 */
package com.yandex.passport.internal.ui.domik.social.phone

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.RequestSmsInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

class SocialRegPhoneNumberViewModel(
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    private val socialRegRouter: SocialRegRouter,
    private val statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    /**
     * Public so the screen can trigger the request; it is registered through addInteraction, and
     * the shared errors object is passed in for failures.
     */
    val requestSmsInteraction: RequestSmsInteraction<SocialRegistrationTrack> = addInteraction(
        RequestSmsInteraction(
            clientChooser = clientChooser,
            contextUtils = contextUtils,
            errors = errors,
            onSmsRequested = { track, result ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegPhone.smsSent)
                socialRegRouter.showSmsStep(track, result)
            },
            onPhoneConfirmed = {
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegPhone.phoneConfirmed)
                socialRegRouter.showRegStep(it, false)
            }
        )
    )
}
