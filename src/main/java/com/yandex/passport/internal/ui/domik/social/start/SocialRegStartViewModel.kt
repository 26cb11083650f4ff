/*
 * Runs the start of social registration and turns its three outcomes into navigation. start hands
 * the track to a single SocialRegistrationStartInteraction. On success, it reports analytics and
 * finishes registration through the domik router with a result built from the new master account.
 * On a smart failure, it routes to the neophonish completion screen. On a plain failure, it posts
 * an error code for the fragment.
 */
package com.yandex.passport.internal.ui.domik.social.start

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.interaction.SocialRegistrationStartInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

class SocialRegStartViewModel(
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    socialRegRouter: SocialRegRouter,
    eventReporter: EventReporter,
    statefulReporter: DomikStatefulReporter,
    domikRouter: DomikRouter
) : BaseDomikViewModel() {

    private val interaction: SocialRegistrationStartInteraction =
        addInteraction(SocialRegistrationStartInteraction(
            clientChooser = clientChooser,
            contextUtils = contextUtils,
            onFail = { getErrorCodeEvent().postValue(errors.exceptionToErrorCode(it)) },
            onSmartFailure = { socialRegRouter.showNeophonishCompletion(it) },
            onSuccess = {
                eventReporter.reportSocialRegistrationSuccess()
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegPhone.regSuccess)
                domikRouter.finishRegistration(
                    it,
                    DomikResult.create(it.masterAccount, null, PassportLoginAction.EMPTY)
                )
            }
        ))

    /**
     * Called from the fragment's onViewCreated, only the first time its view is created for the screen.
     */
    fun start(currentTrack: SocialRegistrationTrack) {
        // Each call begins a new request; duplicate starts are prevented by the fragment's flag,
        // not here.
        interaction.startRegistration(currentTrack)
    }
}
