/*
 * Handles the SMS-code step of social registration. It overrides onPhoneConfirmed from the base
 * SMS view model, so a confirmed phone is reported as a screen success and routed on to the
 * registration step.
 */
package com.yandex.passport.internal.ui.domik.social.sms

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

internal class SocialRegSmsViewModel(
    clientChooser: ClientChooser,
    private val socialRegRouter: SocialRegRouter,
    contextUtils: ContextUtils,
    private val statefulReporter: DomikStatefulReporter
) : BaseSmsViewModel<SocialRegistrationTrack>(clientChooser, contextUtils) {

    override fun onPhoneConfirmed(track: SocialRegistrationTrack) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegSmsCode.phoneConfirmed)
        // Passes true here, while the phone-number screen passes false when its phone is confirmed
        // without an SMS code.
        socialRegRouter.showRegStep(track, true)
    }
}
